package androidx.fragment.app

/** R8 names of fragment classes that the app's Kotlin code uses as types. */
typealias K_2 = Fragment
typealias k0 = FragmentManager
typealias P_2 = FragmentActivity
