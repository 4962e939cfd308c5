package settings

/** A snapshot of the image picker's settings (d_2's values). */
class PickerSettings(
    val maxCount: Any?, val minCount: Any?, val colorActionBar: Any?, val colorActionBarTitle: Any?, val colorStatusBar: Any?,
    val isCamera: Any?, val isUseDetailView: Any?, val titleActionBar: Any?, val albumThumbnailSize: Any?, val sortAlbum: Any?
)
