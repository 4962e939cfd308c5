package com.google.android.gms.common.api

/** Play services' connection callbacks under their shrunk name. */
interface e_2 {
    fun onConnected()
    fun onConnectionSuspended(cause: Int)
}
