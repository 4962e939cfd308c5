/*
 * Declares an abstract class with no fields or methods.
 */
package space.story.saver.video.downloader;

public abstract class EmptyBase {

}
