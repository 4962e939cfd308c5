package factories

/** Builds one value from the values its providers give. */
interface InjectFactory {
    fun get(): Any
}
