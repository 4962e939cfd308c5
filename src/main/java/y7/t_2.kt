package y7

/** kotlinx.coroutines' CoroutineScope under its obfuscated name. */
typealias t_2 = kotlinx.coroutines.CoroutineScope
