/*
 * Declares an empty interface with no methods for tag selection.
 */
package space.story.saver.video.downloader.hashtaggenerator;

public interface TagSelectionListener {

}
