/*
 * Calls onPreExecute in the caller's context, runs doInBackground on the IO dispatcher, then
 * passes its result to onPostExecute back in the caller's context.
 */
package space.story.saver.video.downloader.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <R> asyncTaskJob(onPreExecute: () -> Unit, onPostExecute: ((R) -> Unit), doInBackground: (suspend () -> R)) {
  onPreExecute.invoke()
  onPostExecute.invoke(withContext(Dispatchers.IO) { doInBackgroundJob(doInBackground) })
}
