package y7

// kotlinx.coroutines' CoroutineScope under its obfuscated name (the collage coroutines' receiver).
typealias t_2 = kotlinx.coroutines.CoroutineScope
