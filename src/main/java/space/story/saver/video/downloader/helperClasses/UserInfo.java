/*
 * Serializable holder for a user's profile fields, with plain getters and setters and no checks.
 * Every field starts as null except id, which starts at 0. isPrivate and isVerified are boxed
 * Booleans, so null means not set, and callers that unbox them must check for null first.
 */
package space.story.saver.video.downloader.helperClasses;

import java.io.Serializable;

public final class UserInfo implements Serializable {
    private String fullName = null;
    /**
     * id is an int while pk is a String, and nothing here ties one to the other.
     */
    private int id = 0;
    /**
     * Boxed so that unknown stays distinct from false.
     */
    private Boolean isPrivate = null;
    private String pk = null;
    private String profilePicId = null;
    private String profilePicUrl = null;
    private String username = null;
    private Boolean isVerified = null;

    public final String getFullName() {
        return fullName;
    }

    public final int getId() {
        return id;
    }

    public final String getPk() {
        return pk;
    }

    public final String getProfilePicId() {
        return profilePicId;
    }

    public final String getProfilePicUrl() {
        return profilePicUrl;
    }

    public final String getUsername() {
        return username;
    }

    public final Boolean getIsPrivate() {
        return isPrivate;
    }

    public final Boolean getIsVerified() {
        return isVerified;
    }

    public final void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPk(String pk) {
        this.pk = pk;
    }

    public final void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public final void setProfilePicId(String profilePicId) {
        this.profilePicId = profilePicId;
    }

    public final void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }
}
