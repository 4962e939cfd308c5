/*
 * When the callback fires, whatever Boolean it receives, it drops the stored "cookie" preference,
 * shows the login-required toast, closes the drawer, navigates up to MainActivity and then
 * restarts the activity with its current intent.
 */
package space.story.saver.video.downloader

import android.content.Intent
import android.webkit.ValueCallback
import space.story.saver.video.downloader.helperClasses.MediaHelper

class CookieClearCallback(@JvmField val activity: MainActivity) : ValueCallback<Boolean> {

    override fun onReceiveValue(b: Boolean?) {
        activity.sharedPreferences.edit().remove("cookie").apply()
        MediaHelper.showToast(activity, activity.getString(R.string.login_ig_required))
        activity.binding.drawerLayout.closeDrawers()
        activity.navigateUpTo(Intent(activity, MainActivity::class.java))
        activity.startActivity(activity.intent)
    }
}
