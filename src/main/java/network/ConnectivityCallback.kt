package network

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.B_2

/** Posts the default network's state (true when available, false when lost) to the live data. */
class ConnectivityCallback(private val liveData: B_2<Boolean>, private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = liveData.g(true)

    override fun onLost(network: Network) = liveData.g(false)
}
