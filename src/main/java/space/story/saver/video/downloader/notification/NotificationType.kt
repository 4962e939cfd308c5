package space.story.saver.video.downloader.notification

/** The push message's "type": each names one notification layout; the key is matched ignoring case. */
enum class NotificationType {
    UNKNOWN, MSG_TXT, JUST_TXT, IC_LAUNCHER, CALL_MISSED, TXT_IMG, TXT_BMP, CALL_VIDEO, WA_STATUS;

    fun key(): String = name
}
