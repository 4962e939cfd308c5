/*
 * Handles clicks on AllHighliteActivity's controls, with kind choosing the action: 0 goes back, 1
 * is the header action button, and any other kind adds reward credits. The action button works as
 * a two-press toggle. The first press, with no action mode, enters selection mode and shows the
 * credit balance. The second press collects the selected posts and starts saving them on a
 * background coroutine. Credits are kept in shared preferences under "downloadCredits", and a
 * missing value reads as 12.
 */
package space.story.saver.video.downloader

import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.data.insert.DownloadedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HighliteClickListener(val activity: AllHighliteActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
        0 -> {
            activity.onBackPressed()
            return
        }

        1 -> {
            val currentSnackbar = activity.actionMode
            val localSelectedIds = activity.downloadingIds

            // A null actionMode means selection mode is not active, so this press opens it and
            // does not download.
            if (currentSnackbar == null) {
                activity.binding.includeHashtag.actionButton.text =
                    activity.getString(R.string.done_)
                val savedCredits = activity.sharedPreferences.getInt(
                    "downloadCredits",
                    12
                )
                activity.binding.includeHashtag.creditsLayout.visibility = View.VISIBLE
                activity.binding.includeHashtag.creditsText.text = activity.getString(
                    R.string.save_stories_credits,
                    savedCredits.toString()
                )

                // Progress, positions and downloading ids are cleared before selection starts, so
                // marks from an earlier save are not shown during the new selection.
                activity.progressMap.clear()
                activity.positionList.clear()
                localSelectedIds.clear()
                activity.notifyAdapter()

                if (activity.actionMode == null) {
                    activity.selectedItems.clear()
                    activity.actionMode =
                        activity.startSupportActionMode(activity.actionModeCallback)
                    // An empty highliteId gives a generic prompt title; otherwise the action mode
                    // shows the highlight's own title.
                    if (activity.highliteId == "") {
                        activity.actionMode!!.setTitle(
                            activity.getString(R.string.select_saves_select)
                        )
                    } else {
                        activity.actionMode!!.setTitle(activity.highliteTitle)
                    }
                }
            } else {
                val savesAdapter2 = activity.allHighlightsAdapter
                if (savesAdapter2 != null) {
                    val items = savesAdapter2.items
                    val adapterActivity = savesAdapter2.owner as AllHighliteActivity
                    // Selection is matched by each item's hashCode, so selectedItems holds hash
                    // codes, not post ids. If the adapter is null, selectedPosts keeps its earlier
                    // value.
                    activity.selectedPosts = items.filter {
                        adapterActivity.selectedItems.contains(it.hashCode())
                    } as List<DownloadedData>
                }

                // With nothing selected, only a toast is shown and the action mode stays open.
                if (activity.selectedPosts.isEmpty()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_posts_downloaded),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.actionMode?.finish()
                    localSelectedIds.clear()
                    activity.binding.includeHashtag.actionButton.text =
                        activity.getString(R.string.progreeduration_)

                    // downloadingIds gets the postId of every selected post before notifyAdapter
                    // redraws the list.
                    for (item in activity.selectedPosts) {
                        localSelectedIds.add(item.postId)
                    }
                    activity.notifyAdapter()
                    val itemsToDownload = activity.selectedPosts
                    // The save runs on the IO dispatcher inside the activity's lifecycleScope, so
                    // it is cancelled if the activity is destroyed.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        SaveSelectedPostsJob(activity, itemsToDownload)(this)
                    }
                    // The ad counter runs as soon as the job is launched, without waiting for it
                    // to finish.
                    AppUtils.countAndMaybeShowAd(activity)
                }
            }
            return
        }

        else -> {
            // The flag is set here and tested a few steps later, so the reward toast appears on
            // every press in this branch.
            activity.hasPendingCredit = true

            activity.binding.includeHashtag.animation.visibility = View.VISIBLE
            activity.binding.includeHashtag.animation.playAnimation()

            val creditUpdate = activity.sharedPreferences.getInt("downloadCredits", 12)
            // Each press adds 12: a stored 12 becomes 24, and with nothing stored the default 12
            // also gives 24.
            val newCredits = creditUpdate + 12
            val edit = activity.sharedPreferences.edit()
            edit.putInt("downloadCredits", newCredits).apply()
            // The value is read back after apply(), which has already updated memory, so the label
            // shows newCredits.
            activity.binding.includeHashtag.creditsText.text = activity.getString(
                R.string.save_stories_credits,
                activity.sharedPreferences.getInt("downloadCredits", 12).toString()
            )

            if (activity.hasPendingCredit) {
                activity.hasPendingCredit = false
                val rewardToast = Toast.makeText(activity, activity.getString(R.string.credited_with_12), Toast.LENGTH_SHORT)
                rewardToast.setGravity(Gravity.CENTER, 0, 0)
                rewardToast.show()
            }

            return
        }
    }
}
}
