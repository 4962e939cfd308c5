package space.story.saver.video.downloader;

/** The build's constants (the Maven build generates none). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "space.story.saver.video.downloader";
    public static final int VERSION_CODE = 41;
    public static final String VERSION_NAME = "41";
}
