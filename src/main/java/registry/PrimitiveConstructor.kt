package registry

/** Makes a primitive from a key of keyType. */
class PrimitiveConstructor(@JvmField val keyType: Class<*>)
