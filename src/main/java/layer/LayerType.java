/*
 * valueOf accepts only the exact, case-sensitive names LINE and POINT.
 */
package layer;

/**
 * Geometry of a layer, as the server names it in "layerType". The order matters: LINE is ordinal 0, POINT 1.
 */
public enum LayerType {
    LINE,
    POINT
}
