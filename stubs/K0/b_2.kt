// Stand-in for AndColorPicker (codes.side:andcolorpicker is not served here): the converter hub
// under its shrunk name; a maps a colour key to its converter.
package K0

import androidx.core.graphics.ColorUtils

object b_2 {
    @JvmField
    val a: Map<String, a_2> = mapOf("HSL" to object : a_2 {
        override fun a(color: N0.e_2): Int =
            ColorUtils.HSLToColor(floatArrayOf(color.h.toFloat(), color.s / 100f, color.l / 100f))
    })
}
