package config

/** Holds one Remote Config snapshot (active or defaults); null before one is stored. */
class ConfigCache(private val container: ConfigContainer?) {
    fun getBlocking(): ConfigContainer? = container
}
