package space.story.saver.video.downloader

import android.content.Intent
import android.webkit.ValueCallback
import space.story.saver.video.downloader.helperClasses.MediaHelper

class CookieClearCallback(@JvmField val activity: MainActivity) : ValueCallback<Boolean> {

    /**
     * The callback value is ignored; the stored cookie is always removed and the screen restarted.
     */
    override fun onReceiveValue(b: Boolean?) {
        val activitytemp2 =  activity
        activitytemp2.sharedPreferences.edit().remove("cookie").apply()
        MediaHelper.showToast(activitytemp2, activitytemp2.getString(R.string.login_ig_required))
        activitytemp2.binding.drawerLayout.closeDrawers()
        // Navigates up to MainActivity, then restarts it with its own current intent.
        activitytemp2.navigateUpTo(Intent(activitytemp2, MainActivity::class.java))
        activitytemp2.startActivity(activitytemp2.intent)
    }
}
