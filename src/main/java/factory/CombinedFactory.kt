package factory

/** A Play Core provider built from two others and the module: [kind] picks what it provides. */
class CombinedFactory(val first: Any?, val kind: Int, val second: Any?, val module: Any?)
