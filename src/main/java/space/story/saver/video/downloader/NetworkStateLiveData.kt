/*
 * Holds a live boolean of whether the active network is connected, fed by the system connectivity
 * manager.
 */
package space.story.saver.video.downloader

import android.net.ConnectivityManager
import androidx.lifecycle.B_2
import network.ConnectivityCallback

class NetworkStateLiveData(activity: PrivacyPolicyActivity) : B_2<Boolean>() {
    val connectivityManager: ConnectivityManager
    /**
     * Publishes the current connection state through g first, then registers a default-network
     * callback to follow later changes.
     */
    override fun e() {
        val it = connectivityManager.activeNetworkInfo
        g(it != null && it.isConnected)
        connectivityManagerCallback = ConnectivityCallback(this, 1)
        connectivityManager.registerDefaultNetworkCallback(connectivityManagerCallback)
    }

    /**
     * Relies on the callback created in e; the lateinit field is unset until e has run.
     */
    override fun f() {
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }

    lateinit var connectivityManagerCallback: ConnectivityCallback

    init {
        val systemService = activity.getSystemService("connectivity")
        connectivityManager = systemService as ConnectivityManager
    }
}
