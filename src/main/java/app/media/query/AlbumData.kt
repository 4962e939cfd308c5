package app.media.query

import android.net.Uri

/**
 * 数据类，封装了从 [MediaStore.Images] 内获取到的相册文件夹信息。
 *
 * @param displayName 文件夹名称
 * @param thumbnailUri 文件夹封面的 Uri
 * @param imageCount 文件夹中图片个数
 */
data class AlbumData(
    val displayName: String,
    val thumbnailUri: Uri,
    var imageCount: Int = 1
) {
    /**
     * The property thumbnailUri prints under the label thumbnailPath.
     */
    override fun toString(): String {
        return "AlbumData(displayName=$displayName, thumbnailPath=$thumbnailUri, imageCount=$imageCount)"
    }
}
