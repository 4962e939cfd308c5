package com.google.android.material.datepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/** The app's click listeners, merged by R8: [kind] picks the action on [owner]. */
class t_2(val owner: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // toolbar back arrows
            6, 8, 10, 14, 20 -> (owner as Activity).onBackPressed()
            // "Settings" on the notifications-denied snackbar: the app's settings page
            11 -> {
                val activity = owner as Activity
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
        }
    }
}
