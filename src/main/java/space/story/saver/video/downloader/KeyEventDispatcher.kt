/*
 * Routes key presses from several screens through one View.OnKeyListener. The constructor's what
 * value picks which type the untyped activity is cast to and how keys are handled. Values 0 and 2
 * make back step through a WebView's history before leaving the page. Value 1 closes the viewer
 * when back is released, and 3 or any other value turns enter or D-pad center into a button click.
 * Returning true consumes the event; any key that is not matched falls through to false, so the
 * view's default handling still runs.
 */
package space.story.saver.video.downloader

import android.content.SharedPreferences
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import transitions.ActivityTransitions
import space.story.saver.video.downloader.fragment.WebLoginFragment
import space.story.saver.video.downloader.hashtaggenerator.HMainActivity
import space.story.saver.video.downloader.hashtaggenerator.HResultActivity

/**
 * activity must be the type its what branch casts to: LoginActivity for 0, ViewMediaActivity for
 * 1, WebLoginFragment for 2, HMainActivity for 3 and HResultActivity for anything else. A mismatch
 * fails the cast at the first key event.
 */
class KeyEventDispatcher(
    val activity: Any,
    val what: Int
) :
        View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            when (what) {
                0 -> {
                    val activity = activity as LoginActivity
                    // Only the down event of back is handled here, so the matching up event
                    // reaches the false return at the end.
                    if (event.action == KeyEvent.ACTION_DOWN) when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            if ((activity.binding.b as WebView).canGoBack()) (activity.binding.b as WebView).goBack() else {
                                val navPre: SharedPreferences = activity.sharedPreferences
                                val isFirstTimeWebLogin = navPre.getBoolean("isFirstTimeWebLogin", true)
                                // While the preference is still at its default of true and a
                                // dialog exists, back shows that dialog instead of closing.
                                // WebLoginDismissListener clears the flag when the dialog is
                                // dismissed, so later back presses finish the activity.
                                if (isFirstTimeWebLogin && activity.dialog != null) activity.dialog
                                    .show() else {
                                    activity.finish()
                                    ActivityTransitions.applyExitTransition(activity)
                                }
                            }
                            return true
                        }
                    }
                }
                1 -> {
                    val activity = activity as ViewMediaActivity
                    // Unlike branch 0, this waits for the key-up, so the down event is left
                    // unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        activity.finish()
                        return true
                    }
                }
                2 -> {
                    val Logwfrag =  activity as WebLoginFragment
                    if (event.action == KeyEvent.ACTION_DOWN) when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            if (Logwfrag.binding.webView.canGoBack()) Logwfrag.binding.webView.goBack() else {
                                // Return to the first page
                                val viewPager = Logwfrag.requireActivity().findViewById<ViewPager>(
                                    R.id.fragment_container
                                )
                                val bottomNavigationView =
                                    Logwfrag.requireActivity()
                                        .findViewById<BottomNavigationView>(R.id.bottom_nav)
                                // With no web history left, back moves the pager and the bottom
                                // navigation to their first item, so the two stay in step.
                                viewPager.currentItem = 0
                                bottomNavigationView.selectedItemId = bottomNavigationView.menu.getItem(0).itemId
                            }
                            return true
                        }
                    }
                }
                3 -> {
                    val activity = activity as HMainActivity
                    // Both down and up are consumed, but the click fires only on up, which gives
                    // one click per press.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (event.action == KeyEvent.ACTION_UP) {
                            activity.binding.generateButton.callOnClick()
                        }
                        return true
                    }
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.action == KeyEvent.ACTION_UP) {
                            activity.binding.generateButton.callOnClick()
                        }
                        return true
                    }
                }
                else -> {
                    val activity = activity as HResultActivity
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        if (event.action == KeyEvent.ACTION_UP) {
                            activity.binding.copyButton.callOnClick()
                        }
                        return true
                    }
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.action == KeyEvent.ACTION_UP) {
                            activity.binding.copyButton.callOnClick()
                        }
                        return true
                    }
                }
            }
            return false
        }
    }
