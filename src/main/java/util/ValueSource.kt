package util

/** Holds a value that can be read at any time. */
class ValueSource(@Volatile @JvmField var value: Any? = null) {
    fun current(): Any? = value
}
