package com.google.firebase.sessions.settings

import com.google.firebase.sessions.b_2
import kotlin.coroutines.CoroutineContext

/** The sessions settings for [sessionDetails], read in [backgroundContext]. */
class g_2(@JvmField val sessionDetails: b_2, @JvmField val backgroundContext: CoroutineContext)
