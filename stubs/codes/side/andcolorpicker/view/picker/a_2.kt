// Stand-in for AndColorPicker (codes.side:andcolorpicker is not served here): the seek bars'
// colour-pick listener under its shrunk name; c = colour changed, d = picking, e = picked.
package codes.side.andcolorpicker.view.picker

interface a_2<S, C> {
    fun c(picker: S, color: C, position: Int)

    fun d(picker: S, color: C, position: Int, isByUser: Boolean)

    fun e(picker: S, color: C, position: Int, isByUser: Boolean)
}
