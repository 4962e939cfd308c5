/*
 * Clears the isFirstTimeWebLogin flag when the login notice dialog closes, so LoginActivity's back
 * handling stops showing the dialog.
 */
package space.story.saver.video.downloader

import android.content.DialogInterface

class WebLoginDismissListener(val activity: LoginActivity) :
        DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            // Marks the first-time web login notice as seen
            val sharedPreferences = activity.sharedPreferences
            // apply writes asynchronously, so the dismiss callback does not block.
            sharedPreferences.edit().putBoolean("isFirstTimeWebLogin", false).apply()
        }
    }
