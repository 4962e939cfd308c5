/*
 * Gives any CoroutineScope an AsyncTask-style helper. onPreExecute and onPostExecute run on the
 * scope's own dispatcher, and doInBackground runs on the IO dispatcher; the returned Job lets
 * callers cancel the whole sequence.
 */
package space.story.saver.video.downloader.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Runs doInBackground off the main thread between the two callbacks
fun <T> CoroutineScope.executeAsyncTask(
    onPreExecute: () -> Unit,
    doInBackground: suspend () -> T,
    onPostExecute: (T) -> Unit
): Job = launch {
    onPreExecute()
    // withContext suspends instead of blocking. If the job is cancelled during the background
    // work, onPostExecute is never reached.
    val result = withContext(Dispatchers.IO) {
        doInBackground()
    }
    onPostExecute(result)
}
