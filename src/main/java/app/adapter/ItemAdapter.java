/*
 * Turns an insertion-ordered map into a fixed list of ListItem rows and binds each one to an
 * ItemLabelValueBinding row, whose root view takes the label and the text. The rows are copied
 * once in the constructor, so the adapter shows the map as it was at that moment. A tap on a row
 * goes to a DialogClickListener built from this adapter and that row's item.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogClickListener;
import app.model.ListItem;

import com.velvilix.watermark.databinding.ItemLabelValueBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import style.LayoutStyle;

/**
 * Shows each entry of a label-to-value map as one row, in the map's order. The style only decides the layout manager
 * (RecyclerLayoutSetup); every row looks the same.
 */
public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    /**
     * Filled only by the constructor; position n of the RecyclerView is index n here.
     */
    private final List<ListItem> items = new ArrayList<>();
    // Told of a click on a row; a click is dropped while it is null.
    public OnItemClickListener listener;

    public ItemAdapter(LinkedHashMap<String, String> rows, LayoutStyle style) {
        // A LinkedHashMap iterates in insertion order, so the first key put in becomes row 0.
        for (Map.Entry<String, String> row : rows.entrySet()) {
            items.add(new ListItem(row.getKey(), row.getValue()));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(ItemLabelValueBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListItem item = items.get(position);
        holder.binding.getRoot().setLabel(item.label);
        holder.binding.getRoot().setText(item.value);
        // Set again on every bind because holders are recycled; the new listener ties the view to
        // the item now at this position.
        holder.itemView.setOnClickListener(new DialogClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ListItem item);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final ItemLabelValueBinding binding;

        ViewHolder(ItemLabelValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
