package z7

// kotlinx.coroutines' Android main-thread dispatcher under its obfuscated name.
typealias d_2 = kotlinx.coroutines.android.HandlerDispatcher
