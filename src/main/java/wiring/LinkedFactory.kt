package wiring

/** A Play Core provider built from the module and one other: [kind] picks what it provides. */
class LinkedFactory(val module: Any?, val kind: Int, val source: Any?, val flag: Boolean)
