/*
 * Waits 5.5 seconds, then routes the splash activity: to the next activity if a language is saved
 * in AppSettings, otherwise to LanguageActivity.
 */
package space.story.saver.video.downloader.intros.activity

import android.content.Intent

import kotlinx.coroutines.delay

import settings.AppSettings

import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.LanguageActivity

suspend fun SplashAllVideoActivity.splashNavigation(){

    delay(5500)
    AppUtils.downloadDirectory
    if (AppSettings.getInstance().isLanguageSelected()) {
        AppUtils.openNextActivity(this, "FromSplashAd")
        finish()
    } else{
        // This branch does not call finish, so the splash stays on the back stack under
        // LanguageActivity.
        startActivity(Intent(this, LanguageActivity::class.java))
    }
}
