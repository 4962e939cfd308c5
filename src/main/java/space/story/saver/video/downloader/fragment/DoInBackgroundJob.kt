/*
 * Invokes the suspending block and returns its result in the caller's coroutine context.
 */
package space.story.saver.video.downloader.fragment

suspend fun <R> doInBackgroundJob(doInBackground: suspend (() -> R)): R {
  return doInBackground.invoke()
}
