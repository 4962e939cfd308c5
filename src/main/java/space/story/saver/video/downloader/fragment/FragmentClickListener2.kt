/*
 * Click handler for WebLoginFragment views: actionId 0 opens the cookie policy, and any other
 * value hides the scroll view, shows the login form and loads the Instagram login page.
 */
package space.story.saver.video.downloader.fragment

import android.view.View
import space.story.saver.video.downloader.AppUtils

class FragmentClickListener2(
    private val fragment: WebLoginFragment,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {

            0 -> {
                AppUtils.openCookiePolicy(fragment.requireActivity())
            }

            else -> {
                fragment.binding.scrollView.visibility = View.GONE
                fragment.binding.loginForm.visibility = View.VISIBLE
                fragment.loadPage("https://www.instagram.com/accounts/login/")
            }
        }
    }
}
