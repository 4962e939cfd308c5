package detail

/** The image engine handed to the profile-picture maker's in-app picker; [kind] is the variant the caller picks. */
class DetailHost(@JvmField val kind: Int)
