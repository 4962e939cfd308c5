/*
 * Carries one gallery image's bucket name, path and display name as a Serializable value.
 */
package space.story.saver.video.downloader.gallery;

import java.io.Serializable;

public final class GalleryImage implements Serializable {
    public String bucketName;

    private int id;
    public String imgPath;
    public String name;
}
