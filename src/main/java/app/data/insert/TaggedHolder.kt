package app.data.insert

/** The analytics provider (a providers.ProviderRef) and the arm recorded so far for each key. */
class TaggedHolder(@JvmField val analyticsProvider: Any) {
    @JvmField val assignments: MutableMap<Any?, Any?> = HashMap()
}
