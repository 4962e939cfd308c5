// Part of the Firebase Analytics stand-in (not served here): one event to log (origin, name,
// parameters) as the measurement client takes it.
package com.google.android.gms.internal.measurement

import android.os.Bundle

class g0_2(val client: m0_2, val origin: String?, val name: String, val params: Bundle?, val fromApp: Boolean)
