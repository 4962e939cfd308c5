package measure

/** One measure request and its result for a layout widget. */
class WidgetMeasure {
    var horizontalBehavior = 0
    var verticalBehavior = 0
    var horizontalDimension = 0
    var verticalDimension = 0
    var measuredWidth = 0
    var measuredHeight = 0
    var measuredBaseline = 0
    var measuredHasBaseline = false
    var needsSolverPass = false
    var measureStrategy = 0
}
