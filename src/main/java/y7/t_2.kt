package y7

<<<<<<< HEAD
/** kotlinx.coroutines' CoroutineScope under its obfuscated name. */
=======
// kotlinx.coroutines' CoroutineScope under its obfuscated name (the collage coroutines' receiver).
>>>>>>> area-F
typealias t_2 = kotlinx.coroutines.CoroutineScope
