/*
 * Binds LegendBean entries to item_legend rows and reports taps and checkbox changes through
 * Listener; while the listener is null, both are dropped. The adapter only reads each legend:
 * flipping the box passes the new state to the listener and never writes legend.checked itself.
 * The swatch is a new GradientDrawable on every bind, built from the legend's shape and colours.
 */
package app.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bean.LegendBean
import com.velvilix.watermark.R
import types.ListViewKind

/**
 * The legend sheet's layer rows: a checkbox that shows or hides the layer, a swatch in the legend's colour and shape
 * (outlined in its line colour for a line layer) and the layer's label. A tap on the row opens the legend.
 */
class LegendsAdapter : RecyclerView.Adapter<LegendsAdapter.ViewHolder>() {

    interface Listener {
        fun onLegendClick(legend: LegendBean)
        fun onLegendCheckedChange(legend: LegendBean, checked: Boolean)
    }

    var listener: Listener? = null

    @JvmField
    var items: ArrayList<LegendBean> = arrayListOf()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.legendCheckBox)
        val swatch: View = view.findViewById(R.id.legendSwatch)
        val label: TextView = view.findViewById(R.id.legendLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_legend, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val legend = items[position]
        holder.label.text = legend.label
        // Removed before isChecked is set, so restoring a recycled row's state doesn't fire the
        // listener of the legend it showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = legend.checked
        holder.checkBox.setOnCheckedChangeListener { _, checked -> listener?.onLegendCheckedChange(legend, checked) }
        holder.swatch.background = GradientDrawable().apply {
            // Only the two circle kinds give an oval; every other kind, and a null shape, gives a
            // rectangle.
            shape = if (legend.shape == ListViewKind.HALF_CIRCLE || legend.shape == ListViewKind.FULL_CIRCLE)
                GradientDrawable.OVAL else GradientDrawable.RECTANGLE
            setColor(parseColor(legend.color))
            // The stroke width in pixels is never below 1: null becomes 1, 0 becomes 1, and 3
            // stays 3.
            if (legend.lineColor != null) setStroke(maxOf(legend.lineWidth ?: 1, 1), parseColor(legend.lineColor))
        }
        holder.swatch.contentDescription = legend.shape?.name
        holder.itemView.setOnClickListener { listener?.onLegendClick(legend) }
    }

    /**
     * Color.parseColor takes forms such as "#FF0000"; a string it rejects with an exception turns
     * the colour grey instead of failing the bind.
     */
    private fun parseColor(color: String?): Int = try {
        Color.parseColor(color)
    } catch (e: RuntimeException) {
        Color.GRAY
    }
}
