// Stand-in for AndColorPicker's HSL seek bar (codes.side:andcolorpicker is not served here): a
// plain seek bar; the picker's colour modes and listeners are not reproduced.
package codes.side.andcolorpicker.hsl

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

open class HSLColorPickerSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs)
