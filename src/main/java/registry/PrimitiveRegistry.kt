package registry

/** The registered primitive constructors and primitive wrappers (by wrapped class). */
class PrimitiveRegistry(
    @JvmField val constructors: Map<PrimitiveConstructorIndex, PrimitiveConstructor>,
    @JvmField val wrappers: Map<Class<*>, Any?>
)
