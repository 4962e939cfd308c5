package widget

import android.content.Context
import android.util.AttributeSet

/** The constraints of one constraint set, by view id. */
class ConstraintSetData {
    @JvmField val constraints = HashMap<Int, ConstraintEntry>()

    companion object {
        /** An entry for the tag's view: its "id" attribute as a resource id, or -1 without one. */
        @JvmStatic
        fun createConstraint(context: Context, attrs: AttributeSet, override: Boolean): ConstraintEntry {
            var viewId = -1
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeName(i) == "id") {
                    viewId = attrs.getAttributeResourceValue(i, -1)
                }
            }
            return ConstraintEntry(viewId, override)
        }
    }
}
