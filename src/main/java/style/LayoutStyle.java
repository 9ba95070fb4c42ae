/*
 * The ordinal, not the name, picks the layout, so reordering constants changes layouts.
 */
package style;

/**
 * How RecyclerLayoutSetup lays out an ItemAdapter's rows: the first two styles as one vertical list, GRID in two
 * columns. The order matters: RecyclerLayoutSetup switches on the ordinal.
 */
public enum LayoutStyle {
    VERTICAL_LIST,
    LIST,
    GRID
}
