package box

/** Holds one value. */
class ValueBox(val value: Any?)
