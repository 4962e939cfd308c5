package androidx.room

/** RoomOpenDelegate.ValidationResult as the open delegate builds it: x_2(expectedFoundMsg, isValid). */
class x_2(@JvmField val b: String?, @JvmField val a: Boolean)
