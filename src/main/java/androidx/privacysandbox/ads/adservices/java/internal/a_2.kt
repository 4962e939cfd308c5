package androidx.privacysandbox.ads.adservices.java.internal

/** Joins two strings (also the tag of a future made from a Deferred). */
class a_2 {
    companion object {
        @JvmStatic
        fun i(prefix: String?, value: String?): String = prefix + value

        @JvmStatic
        fun g(value: Any?, prefix: String?): String = prefix + value
    }
}
