/*
 * Handles a tap on a status item. Type 0 opens ViewWAMediaActivity with the status and showDown
 * set to true. Any other type hands the status and the tapped view to saveWithPermission.
 */
package space.story.saver.video.downloader.waSaver

import android.content.Intent
import android.view.View

class StatusClickListener(val activity: WAActivity, val status: WAMediaItem, val type: Int): View.OnClickListener {

    override fun onClick(view: View) {
        when(type) {
            0 -> {

                val intent = Intent(activity, ViewWAMediaActivity::class.java)
                intent.putExtra("status",status)
                intent.putExtra("showDown",true)
                activity.startActivity(intent)
            }


            else -> {
                activity.saveWithPermission(status,view)
            }
        }
    }
}
