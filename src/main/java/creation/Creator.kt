package creation

/** Creates an object on request; getResult gives the creator's own result. */
interface Creator {
    fun create(): Any
    fun getResult(): Any
}
