/*
 * Arranges visible children in rows, left to right, and wraps to a new row when the next child
 * would pass the right padding edge. onMeasure and onLayout run the same wrapping walk, one to
 * size the layout and one to place children, so their break rules must stay in step. Margins and
 * gaps are not counted, so children sit edge to edge, and GONE children take no space.
 */
package flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out left to right and starts a new line when the next child does not fit
 * (the tag cloud's base).
 */
open class WrappingLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // Under UNSPECIFIED the spec's size carries no limit, so measuring never wraps and all
        // children are counted on one line.
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var lineHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 test keeps a child wider than the line on its own row instead of opening
            // an empty row first. With maxWidth 300 and children 120, 120 and 100, x reaches 240,
            // then 240 + 100 > 300 wraps, leaving x = 100 on the second row.
            if (!unbounded && x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight
                lineHeight = 0
            }
            x += child.measuredWidth
            widest = maxOf(widest, x)
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // resolveSize keeps the wanted size under AT_MOST up to the limit and takes the spec's
        // size under EXACTLY.
        val width = resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(y + lineHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Breaks are tested against the width actually laid out, r - l minus the right
            // padding, and offsets start at the padding, which is why x is compared with
            // paddingLeft rather than 0.
            if (x > paddingLeft && x + child.measuredWidth > maxRight) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            // A child wider than the line is placed at the row start at full width and extends
            // past maxRight.
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
