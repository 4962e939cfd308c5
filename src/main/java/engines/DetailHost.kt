package engines

/** The image adapter handed to the in-app picker (FishBun's setImageAdapter); [kind] is the variant the caller picks. */
class DetailHost(@JvmField val kind: Int)
