// Stand-in for AndColorPicker (codes.side:andcolorpicker is not served here): the picker group
// under its shrunk name. a holds the seek bars that share one colour, b the listeners told of it;
// f sets the colour on every bar.
package L0

import codes.side.andcolorpicker.view.picker.f_2

class a_2 : codes.side.andcolorpicker.view.picker.a_2<f_2<N0.e_2>, N0.e_2> {
    @JvmField
    val a: MutableList<f_2<N0.e_2>> = ArrayList()

    @JvmField
    val b: MutableSet<codes.side.andcolorpicker.view.picker.a_2<f_2<N0.e_2>, N0.e_2>> = LinkedHashSet()

    fun f(picker: f_2<N0.e_2>, color: N0.e_2) {
        for (bar in a) bar.pickedColor = color
    }

    override fun c(picker: f_2<N0.e_2>, color: N0.e_2, position: Int) {
        f(picker, color)
        for (listener in b) listener.c(picker, color, position)
    }

    override fun d(picker: f_2<N0.e_2>, color: N0.e_2, position: Int, isByUser: Boolean) {
        for (listener in b) listener.d(picker, color, position, isByUser)
    }

    override fun e(picker: f_2<N0.e_2>, color: N0.e_2, position: Int, isByUser: Boolean) {
        for (listener in b) listener.e(picker, color, position, isByUser)
    }
}
