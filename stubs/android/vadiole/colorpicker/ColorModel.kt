// Stand-in for io.github.vadiole:colorpicker's ColorModel (the colour channels the picker offers).
package vadiole.colorpicker

enum class ColorModel {
    ARGB,
    RGB,
    HSV,
}
