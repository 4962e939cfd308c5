package factory

/** A Play Core component provider: [kind] picks what it provides from [config]. */
class ModuleFactory(val config: Any?, val kind: Int)
