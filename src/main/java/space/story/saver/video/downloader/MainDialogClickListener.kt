/*
 * Handles MainActivity's dialog buttons, with kind choosing the action: kind 0 applies a sort
 * choice and any other kind clears all WebView cookies.
 */
package space.story.saver.video.downloader

import android.content.DialogInterface
import android.webkit.CookieManager
import space.story.saver.video.downloader.fragment.HistoryFragment

class MainDialogClickListener(val activity: MainActivity, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
        0 -> {
            val newType = com.google.android.exoplayer2.b_2.f(which, "10")
            // The raw index is saved as sortType, even when no history screen is registered to
            // apply it.
            activity.sharedPreferences.edit().putInt("sortType", which).apply()

            val listener = HistoryFragment.multiCallback
            if (listener != null) {
                // parseInt throws NumberFormatException unless newType is a decimal integer
                // string.
                val pos = Integer.parseInt(newType)
                listener.applySpanCount(pos)
            }

            dialog!!.dismiss()
            return
        }

        else -> {
            // removeAllCookies works asynchronously, and CookieClearCallback receives the result
            // later.
            CookieManager.getInstance().removeAllCookies(CookieClearCallback(activity))
            return
        }
    }
}
}
