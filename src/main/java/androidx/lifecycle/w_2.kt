package androidx.lifecycle

/** LifecycleRegistry under R8's name. */
typealias w_2 = LifecycleRegistry
