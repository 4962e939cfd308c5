/*
 * Keeps a layout widget's size, baseline distance, dimension ratio and per-axis behaviour arrays
 * in plain fields, with width and height read and written through methods. WidgetContainer adds
 * minimum sizes, an optimization level, a list of child widgets and a dependency graph that holds
 * only a needsRebuild flag.
 */
package widgets

/** A layout widget as DownloadTask's measuring part reads and writes it. */
open class Widget {
    val dimensionBehaviors = IntArray(2)
    val matchConstraintDefaults = IntArray(2)
    var dimensionRatio = 0f
    var hasBaseline = false
    private var width = 0
    private var height = 0
    private var baselineDistance = 0

    fun getWidth() = width
    fun getHeight() = height
    fun setWidth(w: Int) { width = w }
    fun setHeight(h: Int) { height = h }
    fun setBaselineDistance(d: Int) { baselineDistance = d }
}

class WidgetContainer : Widget() {
    var minWidth = 0
    var minHeight = 0
    var optimizationLevel = 0
    val children = ArrayList<Widget>()
    val dependencyGraph = DependencyGraph()

    fun updateHierarchy() {}

    class DependencyGraph {
        var needsRebuild = false
    }
}
