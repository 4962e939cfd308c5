// Stand-in for FishBun's selection mark (io.github.sangcomz:fishbun is not served here): a round
// mark showing nothing, a number or an icon ([a]).
package com.sangcomz.fishbun.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

class RadioWithTextButton(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @JvmField
    var a: b_2 = b_2.e
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setCircleColor(color: Int) { circlePaint.color = color }
    fun setTextColor(color: Int) { textPaint.color = color }
    fun setStrokeColor(color: Int) { strokePaint.color = color }

    fun setText(text: String) {
        a = b_2.Text(text)
        invalidate()
    }

    fun setDrawable(drawable: Drawable) {
        a = b_2.Icon(drawable)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        val mark = a
        if (mark === b_2.e) {
            canvas.drawCircle(width / 2f, height / 2f, radius - 1, strokePaint)
            return
        }
        canvas.drawCircle(width / 2f, height / 2f, radius, circlePaint)
        if (mark is b_2.Text) {
            textPaint.textSize = radius
            canvas.drawText(mark.text, width / 2f, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        } else if (mark is b_2.Icon) {
            mark.drawable.setBounds(0, 0, width, height)
            mark.drawable.draw(canvas)
        }
    }
}
