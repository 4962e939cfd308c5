package androidx.room

import invalidation.RefreshState
import kotlin.coroutines.Continuation

/** Trigger-based tracking state: d = keep the modification log in a TEMP table; h_2 = whether triggers need a sync. */
class T_2 {
    @JvmField
    var d = true

    @JvmField
    val h_2 = RefreshState()

    /**
     * Syncs the observed tables' triggers, in the continuation-passing form the tracker's sync
     * lambda (j_2) calls; no table is observed through T_2, so there is none to create or drop.
     */
    fun e(continuation: Continuation<*>): Any? = Unit
}
