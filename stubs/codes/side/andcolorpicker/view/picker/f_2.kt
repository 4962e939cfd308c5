// Stand-in for AndColorPicker (codes.side:andcolorpicker is not served here): the colour seek bar
// under its shrunk name; f holds its listeners, pickedColor its colour.
package codes.side.andcolorpicker.view.picker

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

abstract class f_2<C>(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    @JvmField
    val f: MutableSet<a_2<f_2<C>, C>> = LinkedHashSet()

    abstract var pickedColor: C
}
