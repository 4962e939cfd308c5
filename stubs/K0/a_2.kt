// Stand-in for AndColorPicker (codes.side:andcolorpicker is not served here): a colour converter
// under its shrunk name; a gives the colour as an ARGB int.
package K0

interface a_2 {
    fun a(color: N0.e_2): Int
}
