package com.google.android.gms.internal.measurement

/** A metadata load's callback: i gets the loaded metadata, h the failure. */
abstract class C1_2 {
    abstract fun i(metadata: Any)
    abstract fun h(throwable: Throwable)
}
