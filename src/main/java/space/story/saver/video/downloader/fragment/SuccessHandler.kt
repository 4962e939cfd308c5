package space.story.saver.video.downloader.fragment

/** Receives the value of a task that succeeded. */
interface SuccessHandler {
    fun onResult(result: Any?)
}
