package retrofit2

/** o(): rethrows the errors no callback may swallow. */
object s_2 {
    @JvmStatic
    fun o(t: Throwable) {
        when (t) {
            is VirtualMachineError, is ThreadDeath, is LinkageError -> throw t
        }
    }
}
