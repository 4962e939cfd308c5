package androidx.lifecycle

typealias l_2 = Lifecycle.Event
