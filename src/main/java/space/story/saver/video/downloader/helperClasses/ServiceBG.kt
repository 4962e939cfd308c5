/*
 * Keeps a ClipboardListener registered with the system clipboard while the service is alive. It is
 * added in onCreate and removed in onDestroy. The service cannot be bound, and START_NOT_STICKY
 * means the system does not recreate it after killing it.
 */
package space.story.saver.video.downloader.helperClasses

import android.app.Service
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.IBinder

class ServiceBG :Service(){

    /**
     * Set in onCreate, which the framework calls before onDestroy, so it is initialised when
     * removed there.
     */
    lateinit var mPrimaryChangeListener: ClipboardListener

    override fun onCreate() {
        super.onCreate()
            mPrimaryChangeListener= ClipboardListener(this)
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.addPrimaryClipChangedListener(mPrimaryChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.removePrimaryClipChangedListener(mPrimaryChangeListener)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    companion object {
        val startFlags = 0
    }

}
