package androidx.privacysandbox.ads.adservices.java.internal

/** Joins two strings (also the tag of a future made from a Deferred). */
class a_2 {
    companion object {
        @JvmStatic
        fun i(prefix: String?, value: String?): String = prefix + value

        @JvmStatic
        fun g(value: Any?, prefix: String?): String = prefix + value

        /** Joins three strings (MediaFetchThread's feed URL). */
        @JvmStatic
        fun j(prefix: String?, value: String?, suffix: String?): String = prefix + value + suffix
    }
}
