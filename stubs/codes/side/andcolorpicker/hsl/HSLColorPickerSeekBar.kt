// Stand-in for AndColorPicker's HSL seek bar (codes.side:andcolorpicker is not served here): a
// seek bar over one HSL component, hue when its max is 360, lightness otherwise; a move by the
// user tells its listeners the new colour.
package codes.side.andcolorpicker.hsl

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import codes.side.andcolorpicker.view.picker.f_2

open class HSLColorPickerSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    f_2<N0.e_2>(context, attrs) {

    override var pickedColor = N0.e_2(0, 100, 50)
        set(value) {
            field = value
            progress = if (max == 360) value.h else value.l
        }

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                if (!fromUser) return
                val color = pickedColor
                pickedColor = if (max == 360) N0.e_2(value, color.s, color.l) else N0.e_2(color.h, color.s, value)
                for (listener in f.toList()) listener.c(this@HSLColorPickerSeekBar, pickedColor, value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
