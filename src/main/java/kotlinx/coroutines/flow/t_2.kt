package kotlinx.coroutines.flow

/** A Flow under its obfuscated name (the upstream of a dropWhile). */
typealias t_2 = Flow<Any?>
