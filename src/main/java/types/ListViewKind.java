/*
 * Names must match the server's shape strings, and ordinals map to dialog option positions.
 */
package types;

/**
 * Marker shape of a legend, as the server names it in "shape". The order is the legend dialog's shape options 0 to 4.
 */
public enum ListViewKind {
    HALF_CIRCLE,
    HALF_RECTANGLE,
    HALF_TRIANGLE,
    FULL_CIRCLE,
    FULL_TRIANGLE
}
