package providers

/** A value that may be provided later; get() returns null until then. */
class ProviderRef(@Volatile @JvmField var value: Any? = null) {
    fun get(): Any? = value
}
