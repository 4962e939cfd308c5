/*
 * Pairs a tag's text with an integer count, and both fields are public.
 */
package space.story.saver.video.downloader.hashtaggenerator;

public final class TagItem {
    public String text;
    public int count;
}
