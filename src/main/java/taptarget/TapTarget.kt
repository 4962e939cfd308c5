/*
 * TapTarget holds a hint's texts and styling, and TapTargetHost draws it. showFor builds a
 * full-screen PlayerLoad overlay tinted with the outer-circle colour, puts the title and
 * description in a centred vertical layout, and attaches the overlay to the activity's decor view.
 * Colour resource ids of 0 count as unset, and a fallback colour is used in their place.
 */
package taptarget

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import player.PlayerLoad
import scraper.ViewUtils

/** A hint pointing at [view]: its texts and the colours, sizes and typefaces to draw them with. */
class TapTarget(@JvmField val view: View, @JvmField val title: String, @JvmField val description: String) {
    /**
     * A colour resource id. When it is 0, showFor uses opaque black.
     */
    @JvmField var outerCircleColorRes = 0
    /**
     * A fraction from 0 to 1. It replaces the outer colour's own alpha.
     */
    @JvmField var outerCircleAlpha = 0.96f
    @JvmField var targetCircleColorRes = 0
    /**
     * A size in sp, because TextView.textSize takes scaled pixels.
     */
    @JvmField var titleTextSize = 20
    @JvmField var titleTextColorRes = 0
    @JvmField var descriptionTextSize = 18
    /**
     * A colour value, not a resource id. It is used only when descriptionTextColorRes is 0.
     */
    @JvmField var descriptionTextColor = 0
    @JvmField var descriptionTextColorRes = 0
    /**
     * A colour value the title falls back to when titleTextColorRes is 0. The default of 0 is
     * transparent.
     */
    @JvmField var textColor = 0
    @JvmField var textColorRes = 0
    @JvmField var titleTypeface: Typeface? = null
    @JvmField var descriptionTypeface: Typeface? = null
    @JvmField var dimColorRes = 0
    @JvmField var drawShadow = false
    @JvmField var targetRadius = 44
}

/**
 * Holds no state. Each showFor call adds a new overlay, so two calls stack two overlays.
 */
object TapTargetHost {
    /**
     * Shows [target] over [activity]'s content (title and description on the outer-circle colour);
     * a tap on it is passed to [listener], whose default takes the hint away.
     */
    @JvmStatic
    fun showFor(activity: Activity, target: TapTarget, listener: ViewUtils): PlayerLoad {
        val overlay = PlayerLoad(activity)
        // A resource id of 0 is never valid, so 0 means that no resource was given.
        fun color(res: Int, fallback: Int) = if (res != 0) ContextCompat.getColor(activity, res) else fallback
        val outer = color(target.outerCircleColorRes, 0xFF000000.toInt())
        // The alpha is scaled to 0 to 255 and truncated. For example, 0.96 × 255 = 244.8, which
        // gives an alpha of 244.
        overlay.setBackgroundColor(ColorUtils.setAlphaComponent(outer, (target.outerCircleAlpha * 255).toInt()))
        val texts = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        texts.addView(TextView(activity).apply {
            text = target.title
            textSize = target.titleTextSize.toFloat()
            setTextColor(color(target.titleTextColorRes, target.textColor))
            typeface = target.titleTypeface
        })
        texts.addView(TextView(activity).apply {
            text = target.description
            textSize = target.descriptionTextSize.toFloat()
            setTextColor(color(target.descriptionTextColorRes, target.descriptionTextColor))
            typeface = target.descriptionTypeface
        })
        overlay.addView(texts, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The clickable overlay covers the whole window, so it also takes taps away from the views
        // beneath it.
        overlay.setOnClickListener { listener.onEvent(overlay) }
        (activity.window.decorView as ViewGroup).addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The overlay is handed back so the caller can detach it from the decor view later.
        return overlay
    }
}
