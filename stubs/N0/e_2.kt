// Stand-in for AndColorPicker (codes.side:andcolorpicker is not served here): its integer HSL
// colour under the shrunk name; b is the colour's key in the converter hub K0.b_2.
package N0

class e_2(@JvmField val h: Int, @JvmField val s: Int, @JvmField val l: Int) {
    val b: String get() = "HSL"
}
