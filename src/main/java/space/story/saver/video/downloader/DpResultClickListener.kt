/*
 * Dispatches clicks on DpResultActivity's controls by actionId: 0 goes back, 1 to 20 pick a
 * sticker frame, 21 clears the badge choice, and 22 upward pick a badge. Each case hands
 * selectSticker or selectBadge a binding view paired with a drawable, and the pairs are not in
 * numeric order: 10 uses f1 with sticker_info, and 13 uses f2 with sticker_10. Case 21 shares
 * selectedFrame with the activity and leaves a tag that DpResultToolListener reads.
 */
package space.story.saver.video.downloader

import android.graphics.Color
import android.view.View

class DpResultClickListener(
    private val activity: DpResultActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> activity.onBackPressed()
            1 -> activity.selectSticker(activity.binding.f11, R.drawable.sticker_1)
            2 -> activity.selectSticker(activity.binding.f12, R.drawable.sticker_2)
            3 -> activity.selectSticker(activity.binding.f13, R.drawable.sticker_3)
            4 -> activity.selectSticker(activity.binding.f14, R.drawable.sticker_4)
            5 -> activity.selectSticker(activity.binding.f15, R.drawable.sticker_5)
            6 -> activity.selectSticker(activity.binding.f16, R.drawable.sticker_6)
            7 -> activity.selectSticker(activity.binding.f17, R.drawable.sticker_7)
            8 -> activity.selectSticker(activity.binding.f18, R.drawable.sticker_8)
            9 -> activity.selectSticker(activity.binding.f19, R.drawable.sticker_9)
            10 -> activity.selectSticker(activity.binding.f1, R.drawable.sticker_info)
            11 -> activity.selectSticker(activity.binding.f20, R.drawable.sticker_11)
            12 -> activity.selectSticker(activity.binding.f21, R.drawable.sticker_12)
            13 -> activity.selectSticker(activity.binding.f2, R.drawable.sticker_10)
            14 -> activity.selectSticker(activity.binding.f3, R.drawable.sticker_13)
            15 -> activity.selectSticker(activity.binding.f4, R.drawable.sticker_14)
            16 -> activity.selectSticker(activity.binding.f5, R.drawable.sticker_15)
            17 -> activity.selectSticker(activity.binding.f6, R.drawable.sticker_16)
            18 -> activity.selectSticker(activity.binding.f7, R.drawable.sticker_17)
            19 -> activity.selectSticker(activity.binding.f8, R.drawable.sticker_18)
            20 -> activity.selectSticker(activity.binding.f9, R.drawable.sticker_19)
            21 -> {
                // Clicking the already selected no-badge option again does nothing, so the
                // highlight is not reapplied.
                if (activity.selectedFrame == activity.binding.noChange2) {
                    return
                }
                activity.binding.shuffleIcon.setImageDrawable(null)
                // The "Badge" tag makes the save action (6) in DpResultToolListener skip clearing
                // shuffleIcon.
                activity.binding.shuffleIcon.tag = "Badge"
                activity.binding.noChange2.setBackgroundColor(
                    activity.getColor(R.color.switch_color)
                )
                // The previous selection loses its highlight before selectedFrame moves to
                // noChange2; selectedFrame is nullable, and when it is null the safe call skips
                // it.
                activity.selectedFrame?.setBackgroundColor(Color.TRANSPARENT)
                activity.selectedFrame = activity.binding.noChange2
            }

            // Ids 22 to 28 choose badges; any unmatched id, including negatives, falls through to
            // b6 with badge_7.
            22 -> activity.selectBadge(activity.binding.b10, R.drawable.badge_1)
            23 -> activity.selectBadge(activity.binding.b11, R.drawable.badge_2)
            24 -> activity.selectBadge(activity.binding.b1, R.drawable.badge_8)
            25 -> activity.selectBadge(activity.binding.b2, R.drawable.badge_3)
            26 -> activity.selectBadge(activity.binding.b3, R.drawable.badge_4)
            27 -> activity.selectBadge(activity.binding.b4, R.drawable.badge_5)
            28 -> activity.selectBadge(activity.binding.b5, R.drawable.badge_6)
            else -> activity.selectBadge(activity.binding.b6, R.drawable.badge_7)
        }
    }
}
