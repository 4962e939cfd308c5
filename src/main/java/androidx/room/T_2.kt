package androidx.room

import invalidation.RefreshState

/** Trigger-based tracking state: d = keep the modification log in a TEMP table; h_2 = whether triggers need a sync. */
class T_2 {
    @JvmField
    var d = true

    @JvmField
    val h_2 = RefreshState()
}
