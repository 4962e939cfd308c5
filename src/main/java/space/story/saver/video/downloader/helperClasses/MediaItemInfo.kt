/*
 * Carries one downloadable image or video with its poster, caption, thumbnail, media URL, source
 * page and save name.
 */
package space.story.saver.video.downloader.helperClasses

class MediaItemInfo(
    mediaType: String,
    val itemId: String,
    val profilePicUrl: String,
    val username: String,
    val userId: String,
    val caption: String,
    code: String,
    val thumbnailUrl: String,
    val mediaUrl: String,
    val sourceUrl: String,
    val fileName: String
)
