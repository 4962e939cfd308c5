/*
 * Tints the dismiss icon with each color the picker reports through c; the d and e callbacks do
 * nothing.
 */
package space.story.saver.video.downloader.imageeditor

import android.graphics.Color
import codes.side.andcolorpicker.view.picker.a_2
import codes.side.andcolorpicker.view.picker.f_2

class ColorPickerListener(
    val activity: ImageEditActivity
) : a_2<f_2<N0.e_2>, N0.e_2> {

    override fun c(picker: f_2<N0.e_2>, color: N0.e_2, position: Int) {
        val colorKey = color.b
        // Looks up a converter by the color's key; an unknown key throws IllegalArgumentException.
        val converter = K0.b_2.a[colorKey] as K0.a_2?
            ?: throw IllegalArgumentException("Required value was null.")
        // Masking keeps only the RGB bits, so 0x80FF0000 becomes "#FF0000" and the parsed color is
        // fully opaque.
        val hexValue = String.format("#%06X", converter.a(color) and 0x00FFFFFF)
        activity.binding.dismissIcon.setBackgroundColor(Color.parseColor(hexValue))
    }

    override fun d(picker: f_2<N0.e_2>, color: N0.e_2, position: Int, isByUser: Boolean) {
    }

    override fun e(picker: f_2<N0.e_2>, color: N0.e_2, position: Int, isByUser: Boolean) {
    }
}
