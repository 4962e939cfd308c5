/*
 * Declares an empty interface with no methods in the download package.
 */
package space.story.saver.video.downloader.dpDownload;

public interface DownloadCallback {

}
