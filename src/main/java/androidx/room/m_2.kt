/*
 * When a registered callback's process dies, removes the Int cookie it was registered with from
 * the service's b.
 */
@file:OptIn(ExperimentalRoomApi::class)

package androidx.room

import android.os.RemoteCallbackList

class m_2(@JvmField val a: MultiInstanceInvalidationService) :
    RemoteCallbackList<IMultiInstanceInvalidationCallback>() {
    override fun onCallbackDied(callback: IMultiInstanceInvalidationCallback, cookie: Any) {
        val clientId = cookie as Int
        a.b.remove(clientId)
    }
}
