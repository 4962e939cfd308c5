// Stand-in for the key provider of the native library makerLib, which is absent here. The native
// library hides its strings (keys, ids); this stand-in returns none of them: every value is "".
package keys

class KeyProvider private constructor() {
    /** The native cached value (used as the Instagram user-agent/cookie value): not available, "". */
    fun getCachedValue(): String = ""

    /** The native client id: not available, "". */
    fun getClientId(): String = ""

    companion object {
        private val instance = KeyProvider()
        @JvmStatic fun getInstance(): KeyProvider = instance
    }
}
