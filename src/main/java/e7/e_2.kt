package e7

/** Kotlin's Continuation under its obfuscated name. */
typealias e_2 = kotlin.coroutines.Continuation<Any?>
