package picker

/** The image adapter handed to the photo editor's in-app picker; [kind] is the variant the caller picks. */
class PhotoSelectionCallback(@JvmField val kind: Int)
