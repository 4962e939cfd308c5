package httpinternal

/** Headers whose values are kept out of error messages. */
object HeaderNames {
    @JvmStatic
    fun isRestricted(name: String): Boolean =
        listOf("Authorization", "Cookie", "Proxy-Authorization", "Set-Cookie").any { it.equals(name, ignoreCase = true) }
}
