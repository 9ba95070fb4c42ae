package app.dialog;

import android.view.View;

import androidx.lifecycle.Observer;

import com.velvilix.watermark.network.retrofit.response.LayerListResponse;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.Objects;

import databinding.LayerListBinding;
import app.layer.LayerViewModel;
import observer.LegendListObserver;

/**
 * A single observer class serves two streams: type 0 handles save results as Boolean, and any
 * other type handles a layer list response.
 */
public final class LayerListDialogObserver implements Observer<Object> {
    public final int type;
    public final LayerListDialog dialog;

    public LayerListDialogObserver(LayerListDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0: {
                LayerListDialog dialog = this.dialog;
                // The value must be non-null, because unboxing it in the check below would throw.
                Boolean isSuccess = (Boolean) value;
                e.a_2.j("IS SUCCESS ::: triggered");
                // A false result changes nothing, so the dialog stays as it is.
                if (isSuccess) {
                    e.a_2.j("IS SUCCESS ::: true");
                    dialog.onSaveSuccess();
                }
                return;
            }
            default: {
                LayerListDialog dialog = this.dialog;
                LayerListResponse response = (LayerListResponse) value;
                LayerListBinding binding = dialog.binding;
                Objects.requireNonNull(binding);
                ((CircularProgressIndicator) binding.progressIndicator).setVisibility(View.GONE);
                // Only a status of 200 leads to loading legends. The response is passed along so
                // the legends can be matched with this layer list.
                if (response.getStatusCode() == 200) {
                    LayerViewModel viewModel = dialog.viewModel;
                    viewModel.getLegendsLiveData().observe(dialog.getViewLifecycleOwner(), new LegendListObserver(dialog, response));
                }
                return;
            }
        }
    }
}
