package space.story.saver.video.downloader.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspending replacement for an AsyncTask.
 *
 * Runs [onPreExecute] on the calling thread, runs [doInBackground] on the IO
 * dispatcher, and calls [onPostExecute] on the caller's thread once the
 * result is ready.
 */
suspend fun <T> asyncTaskCoroutine(onPreExecute: () -> Unit, onPostExecute: (T) -> Unit, doInBackground: suspend () -> T) {
    onPreExecute()
    // Only doInBackground leaves the caller's thread; onPostExecute resumes there once the IO work
    // finishes.
    val result = withContext(Dispatchers.IO) { doInBackground() }
    onPostExecute(result)
}
