package inject

/** A provider that always gives [value]. */
class ValueHolder(@JvmField val value: Any?)
