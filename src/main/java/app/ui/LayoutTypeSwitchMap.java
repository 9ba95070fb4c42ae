/*
 * The value at index i of the array is the marker for the kind whose ordinal is i; for example,
 * index 1 gives 5.
 */
package app.ui;

/**
 * The map marker drawable for each legend shape, by ListViewKind ordinal: 1 circle, 2 filled triangle, 3 filled
 * circle, 4 triangle, 5 rectangle.
 */
public final class LayoutTypeSwitchMap {
    // HALF_CIRCLE, HALF_RECTANGLE, HALF_TRIANGLE, FULL_CIRCLE, FULL_TRIANGLE
    public static final int[] markerShapeByKind = {1, 5, 4, 3, 2};

    private LayoutTypeSwitchMap() {
    }
}
