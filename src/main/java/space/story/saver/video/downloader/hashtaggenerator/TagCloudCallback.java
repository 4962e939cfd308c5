/*
 * Declares an empty interface, and TagCloudClickListener casts instances of it to MultiHandler.
 */
package space.story.saver.video.downloader.hashtaggenerator;

public interface TagCloudCallback {

}
