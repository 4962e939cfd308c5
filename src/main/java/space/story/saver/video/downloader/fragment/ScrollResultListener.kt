/*
 * Serves the profile posts fragment in two roles: paging in more posts on scroll, and relaunching
 * the host activity after an OK result.
 */
package space.story.saver.video.downloader.fragment

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import androidx.core.widget.f_2

class ScrollResultListener(
    val fragment: ProfilePostsFragment
): ActivityResultCallback<ActivityResult>, f_2 {

    // loads the next page once the list is scrolled to the bottom
    override fun d(scrollView: NestedScrollView, scrollY: Int) =
        if (scrollY == scrollView.getChildAt(0).measuredHeight - scrollView.measuredHeight &&
            fragment.endCursor != "" &&
            fragment.actionMode == null &&
            fragment.binding.progressBar.visibility == View.GONE) {
            // Fires only when scrollY equals the child height minus the viewport height (for
            // example 3000 − 1200 = 1800), with a non-empty endCursor, no action mode and a hidden
            // progress bar.
            fragment.loadPosts(ProfilePostsFragment.userId, fragment.endCursor)
        } else Unit

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (fragment.sharedPreferences.getBoolean("loggedin", false)) {
                // The flag is cleared first, so a later OK result restarts nothing unless the flag
                // is set again; finish followed by startActivity with the same intent relaunches
                // the screen with transitions disabled.
                fragment.sharedPreferences.edit().remove("loggedin").apply()
                fragment.requireActivity().finish()
                fragment.requireActivity().overridePendingTransition(0, 0)
                fragment.startActivity(fragment.requireActivity().intent)
                fragment.requireActivity().overridePendingTransition(0, 0)
            }
        }
    }
}
