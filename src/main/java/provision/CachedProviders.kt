package provision

/** Play Core's provider cache; the providers here hold their parts and build nothing, so each stands as it is. */
object CachedProviders {
    @JvmStatic
    fun cache(provider: Any): Any = provider
}
