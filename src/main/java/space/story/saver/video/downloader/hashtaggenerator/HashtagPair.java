/*
 * Pairs a category with a keyword string, which TagCloudClickListener parses into hashtags.
 */
package space.story.saver.video.downloader.hashtaggenerator;

public final class HashtagPair {

    public String category;
    public String keyword;
}
