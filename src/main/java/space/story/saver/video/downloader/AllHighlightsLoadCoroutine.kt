/*
 * Shows a loading indicator, fetches one page of records on the IO dispatcher through
 * fetchHighlights, then installs or extends the recycler's adapter. An empty type uses the inline
 * progress bar and any other type uses the dialog. An empty maxId marks a first page, which
 * replaces the adapter; later pages are appended.
 */
package space.story.saver.video.downloader

import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AllHighliteActivity.loadAllHighlights(
    type: String,
    activity: AllHighliteActivity,
    progressDialog: AlertDialog,
    maxId: String
) {
    if (type == ""){
        binding.progressBar.visibility = View.VISIBLE
    }else {
        progressDialog.show()
    }
    val result = withContext(Dispatchers.IO) {
        fetchHighlights(type, activity, maxId)
    }
    if (type == ""){
        binding.progressBar.visibility = View.GONE
    }else {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }
    if (result.isNotEmpty()){
        // If the page's first post id was already added, the whole page is dropped, so a repeated
        // request for the same page does not duplicate rows.
        if (activity.seenPostIds.contains(result[0].postId)) return
        if (maxId == "") {
            allHighlightsAdapter = MediaListAdapter(activity, result, 0)
            binding.recycler.adapter = allHighlightsAdapter
        } else {
            // Inserting at the old size notifies exactly the new rows; for example, 12 existing
            // items plus 6 fetched inserts positions 12 to 17.
            val start = allHighlightsAdapter.items.size
            allHighlightsAdapter.items.addAll(result)
            allHighlightsAdapter.notifyItemRangeInserted(start, result.size)
        }
        for (data in result) {
            activity.seenPostIds.add(data.postId)
        }
    } else if (maxId == "") {
        // Only a first page that comes back empty shows the hint.
        binding.emptyText.visibility = View.VISIBLE
        binding.emptyText.text = getString(R.string.hint_empty)
    }
}
