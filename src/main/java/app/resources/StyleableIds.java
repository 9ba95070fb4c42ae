/*
 * Holds a fixed array of integer attribute identifiers, kept in this order.
 */
package app.resources;

public final class StyleableIds {
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130969041, 2130969042, 2130969043, 2130969044,
            2130969045, 2130969181, 2130969559, 2130969606, 2130969618};
}
