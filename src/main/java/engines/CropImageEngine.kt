package engines

/**
 * The image engine handed to the crop screen (kept in ActivityTransitions.imageEngine, as uCrop's
 * setImageEngine keeps it); [kind] is the variant the caller picks.
 */
class CropImageEngine(@JvmField val kind: Int)
