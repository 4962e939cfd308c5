/*
 * Handles clicks on the story view screen in two ways. Mode 0 closes the activity. Any other mode
 * grants download credits, plays the credits animation, updates the credits label and shows a
 * toast.
 */
package space.story.saver.video.downloader

import android.view.View
import android.widget.Toast

class RewardClickListener(private val activity: ViewStoryHighliteActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> { activity.finish() }
            else -> {
                activity.rewardEarned = true
                activity.binding.creditsAnimation.setVisibility(View.VISIBLE)
                activity.binding.creditsAnimation.playAnimation()
                // Adds 12 to the stored count and treats a missing key as 12, so the first reward
                // gives 24 and a stored 3 becomes 15.
                activity.sharedPreferences.edit().putInt("downloadCredits", activity.sharedPreferences.getInt("downloadCredits", 12) + 12).apply()
                val creditsText = activity.binding.creditsText
                // apply() updates the in-memory preferences at once, so this read already sees the
                // new total.
                val string = activity.getString(R.string.credits_left, activity.sharedPreferences.getInt("downloadCredits", 12).toString())
                creditsText.setText(string)
                // The flag was set to true above, so this branch runs on every reward click and
                // clears the flag again.
                if (activity.rewardEarned) {
                    activity.rewardEarned = false
                    Toast.makeText(activity, activity.getString(R.string.credits_refreshed), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
