/*
 * A mutable holder whose public fields are read and written directly and copied to and from JSON
 * field by field; the constructor only assigns them.
 */
package bean;

import types.ListViewKind;

/**
 * One layer's entry in the legend sheet: its label and id, whether it is shown on the map, and its legend (the
 * server's legend id, marker shape and colour, line width and colour). The same object travels as JSON between the
 * legend sheet, the legend dialog ("legend_selected"), the map and the saved selection ("selected_layer_legend").
 */
public final class LegendBean {
    public String label;
    public boolean checked;
    public String layerId;
    public ListViewKind shape;
    public String color;
    /**
     * May be null; LegendsAdapter draws the outline at least 1 pixel wide.
     */
    public Integer lineWidth;
    /**
     * Null means LegendsAdapter draws the swatch with no outline.
     */
    public String lineColor;
    public String id;

    public LegendBean(String label, boolean checked, String layerId, ListViewKind shape, String color,
                      Integer lineWidth, String lineColor, String id) {
        this.label = label;
        this.checked = checked;
        this.layerId = layerId;
        this.shape = shape;
        this.color = color;
        this.lineWidth = lineWidth;
        this.lineColor = lineColor;
        this.id = id;
    }
}
