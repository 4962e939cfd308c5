package androidx.room

/** The second marker type of BaseDatabase and BaseDatabaseCompat, under its obfuscated name; it has no members. */
interface b_2
