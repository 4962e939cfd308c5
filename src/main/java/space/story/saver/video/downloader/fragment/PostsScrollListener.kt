/*
 * Serves the reels fragment in two roles. As a scroll listener on its nested scroll view, it
 * requests the next page of reels once the view reaches its bottom. As a result callback, it
 * handles the login activity's result: when the "loggedin" flag is set, the flag is consumed and
 * the host activity restarts with its own intent.
 */
package space.story.saver.video.downloader.fragment

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView

class PostsScrollListener(val fragment: ReelsFragment) : androidx.core.widget.f_2,
    ActivityResultCallback<ActivityResult> {
    // Loads the next page once the scroll view reaches its bottom
    override fun d(view: NestedScrollView, scrollY: Int) {
        // The bottom is reached when scrollY equals the child's height minus the viewport's. For
        // example, a 3000 px child in a 1000 px view hits bottom at scrollY 2000.
        if (scrollY == view.getChildAt(0).measuredHeight - view.getMeasuredHeight()) {
            val owner = fragment
            owner.binding.progressBar.setVisibility(View.VISIBLE)
            // Paging runs only with a non-empty searchQuery and no open selection mode; otherwise
            // the progress bar shown just above is hidden again.
            if (!(owner.searchQuery == "") && owner.actionMode == null) {
                owner.binding.progressBar.requestFocus()
                owner.fetchReels(ProfilePostsFragment.userId, owner.searchQuery)
                return
            }
            owner.binding.progressBar.setVisibility(View.GONE)
            return
        }
    }

    // Restarts the activity after a successful login
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val owner = fragment
            val prefs = owner.sharedPreferences
            if (prefs.getBoolean("loggedin", false)) {
                val editPrefs = owner.sharedPreferences
                // Removing the flag first means a later OK result restarts the activity again only
                // if the flag is set anew.
                editPrefs.edit().remove("loggedin").apply()
                owner.requireActivity().finish()
                // Zero transitions around finish and start remove the animations, so the restart
                // looks like an in-place reload.
                owner.requireActivity().overridePendingTransition(0, 0)
                owner.startActivity(owner.requireActivity().intent)
                owner.requireActivity().overridePendingTransition(0, 0)
                return
            }
        }
    }
}
