package primitive

/** The class the default primitive wrapper is registered under. */
interface WrappedPrimitive
