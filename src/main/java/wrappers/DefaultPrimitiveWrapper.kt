package wrappers

/** The one default primitive wrapper. */
class DefaultPrimitiveWrapper private constructor() {
    companion object {
        @JvmField
        val INSTANCE = DefaultPrimitiveWrapper()
    }
}
