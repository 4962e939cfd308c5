package provider

/** Provides an instance. */
interface InstanceProvider {
    fun get(): Any
}
