package registry

/** The registry key of a primitive constructor: equal for the same key type. */
data class PrimitiveConstructorIndex(val keyType: Class<*>)
