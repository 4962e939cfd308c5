/*
 * A plain serializable bean for one downloaded media item, with a getter and setter per field and
 * no checks in any setter. Strings start empty, so an unset field reads as an empty string instead
 * of null, though setters can still store null.
 */
package app.data.insert;

import java.io.Serializable;

/**
 * Row of the downloadedData table (see DataDatabaseOpenDelegate): one downloaded post, reel, story or
 * highlight item. Read and written by the generated pieces RecordInserter(0) and s_2(4).
 */
public class DownloadedData implements Serializable {
    /**
     * The default serialized form comes from these private fields, so renaming, removing or
     * retyping one changes what earlier serialized copies deserialize against; id starts at 0 and
     * changes only through setId.
     */
    private int id = 0;
    private String userId = "";
    private String postId = "";
    private String name = "";
    private String username = "";
    private String profilePic = "";
    private String mediaCaption = "";
    private String postUrl = "";
    private String mediaUrl = "";
    private String mediaThumb = "";
    private String mediaSaved = "";
    private String highlightTrayTitle = "";
    /**
     * A byte holds -128 to 127, which covers 0 to 100; a value passed to setPercentDownloaded must
     * already be narrowed, e.g. (byte) 75.
     */
    private byte percentDownloaded = 0;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getProfilePic() { return profilePic; }
    public void setProfilePic(String profilePic) { this.profilePic = profilePic; }
    public String getMediaCaption() { return mediaCaption; }
    public void setMediaCaption(String mediaCaption) { this.mediaCaption = mediaCaption; }
    public String getPostUrl() { return postUrl; }
    public void setPostUrl(String postUrl) { this.postUrl = postUrl; }
    public String getMediaUrl() { return mediaUrl; }
    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }
    public String getMediaThumb() { return mediaThumb; }
    public void setMediaThumb(String mediaThumb) { this.mediaThumb = mediaThumb; }
    public String getMediaSaved() { return mediaSaved; }
    public void setMediaSaved(String mediaSaved) { this.mediaSaved = mediaSaved; }
    public String getHighlightTrayTitle() { return highlightTrayTitle; }
    public void setHighlightTrayTitle(String highlightTrayTitle) { this.highlightTrayTitle = highlightTrayTitle; }
    public byte getPercentDownloaded() { return percentDownloaded; }
    public void setPercentDownloaded(byte percentDownloaded) { this.percentDownloaded = percentDownloaded; }
}
