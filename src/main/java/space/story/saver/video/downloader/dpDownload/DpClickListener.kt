/*
 * Handles DpActivity's clicks by code: 0 closes the activity, and 1 starts a search through
 * checkLogin only when the search field is not empty. Any other code opens the cookie policy.
 */
package space.story.saver.video.downloader.dpDownload

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.R

class DpClickListener(val activity: DpActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> { activity.finish() }
            1 -> {
                if (((activity.binding.searchInput as AppCompatEditText).text.toString()) != "") {
                    activity.checkLogin();
                } else {
                    // With an empty query, a toast is shown and loadDpList reloads the view
                    // model's list instead of searching.
                    Toast.makeText(activity, activity.getString(R.string.invalid_username), Toast.LENGTH_SHORT).show()
                    activity.viewModel.loadDpList(activity)
                }
            }
            else -> {  AppUtils.openCookiePolicy(activity)}
        }
    }
}
