/*
 * Handles DpResultActivity's tool clicks by actionId: badge picks, forwarding to cancelIcon,
 * switching to the bottom scroller, saving the composed layout, and resetting the sticker frame.
 * Saving reads the shuffleIcon tag set by DpResultClickListener and snapshots rootLayout before
 * handing the bitmap to a coroutine. The reset tracks its choice in lastSelFrame, a field separate
 * from the selectedFrame used for badges.
 */
package space.story.saver.video.downloader

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.view.View

class DpResultToolListener(
    private val activity: DpResultActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> activity.selectBadge(activity.binding.b7, R.drawable.icon_1)
            1 -> activity.selectBadge(activity.binding.b8, R.drawable.pause_icon)
            2 -> activity.selectBadge(activity.binding.b9, R.drawable.next_icon)
            // Actions 3 and 5 both reuse whatever click handler is set on cancelIcon.
            3 -> activity.binding.cancelIcon.callOnClick()

            4 -> {
                // Shows the bottom scroller and hides the top one, then recolours the two tab
                // icons and labels so the fifteen/subtitle pair takes the first colour and the
                // fourteen/title pair the second.
                activity.binding.horizontalScrollBottom.visibility = View.VISIBLE
                activity.binding.horizontalScrollTop.visibility = View.GONE
                activity.binding.thumbnailFifteen.imageTintList =
                    ColorStateList.valueOf(Color.parseColor("#f44527"))
                activity.binding.subtitleText.setTextColor(Color.parseColor("#f44527"))
                activity.binding.thumbnailFourteen.imageTintList =
                    ColorStateList.valueOf(Color.parseColor("#828282"))
                activity.binding.titleText.setTextColor(Color.parseColor("#828282"))
            }

            5 -> activity.binding.cancelIcon.callOnClick()

            6 -> {
                // A null tag counts as not "Badge", so the icon is cleared unless the tag is exactly
                // "Badge".
                if (activity.binding.shuffleIcon.tag?.toString() != "Badge") {
                    activity.binding.shuffleIcon.setImageDrawable(null)
                }
                // The background is set before the snapshot so that it appears in the saved
                // bitmap.
                activity.binding.rootLayout.setBackgroundColor(
                    activity.getColor(R.color.store_text_color)
                )
                val bitmap = AppUtils.createViewBitmap(activity.binding.rootLayout)

                // saveAndOpenCoroutine runs on the main dispatcher in the activity's lifecycle
                // scope, so it is cancelled if the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.saveAndOpenCoroutine(bitmap)
                }
            }

            7 -> {
                // lastSelFrame may still be uninitialized here
                val lastSelFrame = try {
                    activity.lastSelFrame
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                // An uninitialized lastSelFrame becomes null and never equals noChange, so the
                // first reset always proceeds; a repeat click while noChange is selected returns
                // early.
                if (lastSelFrame == activity.binding.noChange) {
                    return
                }
                activity.binding.cancelIcon.setImageDrawable(null)
                activity.binding.noChange.setBackgroundColor(
                    activity.getColor(R.color.switch_color)
                )
                lastSelFrame?.setBackgroundColor(Color.TRANSPARENT)
                activity.lastSelFrame = activity.binding.noChange
            }

            else -> activity.selectSticker(activity.binding.f10, R.drawable.sticker_20)
        }
    }
}
