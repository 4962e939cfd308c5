/*
 * A single-method callback, usable as a lambda, that measures a widget by reading and filling the
 * given WidgetMeasure.
 */
package layout

import measure.WidgetMeasure
import widgets.Widget

fun interface Measurer {
    fun measure(widget: Widget, measure: WidgetMeasure)
}
