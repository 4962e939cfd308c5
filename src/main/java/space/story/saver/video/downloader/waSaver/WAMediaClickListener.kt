/*
 * Routes a media viewer click: action 0 goes back, 1 calls checkPermissionAndSave with true, and
 * any other value with false; both save paths need a non-null view.
 */
package space.story.saver.video.downloader.waSaver

import android.view.View

class WAMediaClickListener(
    private val activity: ViewWAMediaActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                activity.checkPermissionAndSave(activity.status, true, v!!)
            }
            else -> {
                activity.checkPermissionAndSave(activity.status, false, v!!)
            }
        }
    }

}
