package androidx.room

/** Room's IMultiInstanceInvalidationCallback under its obfuscated name. */
typealias d_2 = IMultiInstanceInvalidationCallback
