package androidx.fragment.app

/** The obfuscated name some files give FragmentActivity. */
typealias P_2 = FragmentActivity
