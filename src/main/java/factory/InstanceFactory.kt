package factory

/** Makes an instance on request. */
interface InstanceFactory {
    fun get(): Any
}
