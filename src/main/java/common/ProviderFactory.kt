package common

/** A Play Core provider built on one other: [kind] picks what it provides. */
class ProviderFactory(val source: Any?, val kind: Int)
