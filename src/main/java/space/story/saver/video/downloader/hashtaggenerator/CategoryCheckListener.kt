/*
 * Relays a radio group's selection to HResultActivity.showResults, passing the localized label of
 * the chosen category so the activity can redraw its result list in that mode.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.widget.RadioGroup
import space.story.saver.video.downloader.R

class CategoryCheckListener(val activity: HResultActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Ids outside these three buttons fall through with no effect.
        when (checkedId) {
            R.id.hashtags -> {
                activity.showResults(activity.getString(R.string.hashtags))
            }
            R.id.captions -> {
                activity.showResults(activity.getString(R.string.captions))
            }
            R.id.hashtags_with_captions -> {
                activity.showResults(activity.getString(R.string.hashtags_with_captions))

            }
        }
    }
}
