package widget

import android.content.Context
import android.util.AttributeSet

/**
 * One Constraint (or ConstraintOverride, Guideline, Barrier) of a constraint set: the view it
 * is for and the attributes of its Layout, PropertySet, Transform and Motion children.
 */
class ConstraintEntry(@JvmField val viewId: Int, @JvmField val isOverride: Boolean) {
    @JvmField val layout = Layout()
    @JvmField val propertySet = Part()
    @JvmField val transform = Part()
    @JvmField val motion = Part()
    @JvmField val customAttributes = HashMap<String, String?>()

    /** The raw attributes of one child tag, by name; a later tag replaces an earlier value. */
    open class Part {
        @JvmField val attributes = HashMap<String, String?>()

        fun fillFromAttributes(context: Context, attrs: AttributeSet) {
            for (i in 0 until attrs.attributeCount) {
                attributes[attrs.getAttributeName(i)] = attrs.getAttributeValue(i)
            }
        }
    }

    class Layout : Part() {
        @JvmField var isGuideline = false
        @JvmField var helperType = 0
    }
}
