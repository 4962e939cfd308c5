package space.story.saver.video.downloader

import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind 0 goes back, kind 1 is the select/download button, and any other kind grants reward
 * credits.
 */
class HighliteClickListener(val activity: AllHighliteActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
        0 -> {
            activity.onBackPressed()
            return
        }

        1 -> {
            val currentSnackbar = activity.progressSnackbar
            val localSelectedIds = activity.selectedIds

            // A null progressSnackbar means no selection mode is active. The first press enters
            // it, and the next press saves the selection.
            if (currentSnackbar == null) {
                activity.binding.includeHashtag.actionButton.text =
                    activity.getString(R.string.done_)
                // Credits default to 12 when nothing has been stored yet.
                val savedCredits = activity.sharedPreferences.getInt(
                    "downloadCredits",
                    12
                )
                activity.binding.includeHashtag.creditsLayout.visibility = View.VISIBLE
                activity.binding.includeHashtag.creditsText.text = activity.getString(
                    R.string.save_stories_credits,
                    savedCredits.toString()
                )

                // Selection mode always starts empty. The collections are cleared before
                // refreshSelection so the list redraws unchecked.
                activity.checkedItems.clear()
                activity.pendingItems.clear()
                localSelectedIds.clear()
                activity.refreshSelection()

                if (activity.progressSnackbar == null) {
                    activity.selectedHashes.clear()
                    activity.progressSnackbar =
                        activity.startSupportActionMode(activity.actionModeCallback)
                    if (activity.titleText == "") {
                        activity.progressSnackbar!!.o(
                            activity.getString(R.string.select_saves_select)
                        )
                    } else {
                        activity.progressSnackbar!!.o(activity.subtitle)
                    }
                }
            } else {
                val savesAdapter2 = activity.adapter
                if (savesAdapter2 != null) {
                    val items = savesAdapter2.items
                    val adapterActivity = savesAdapter2.activity
                    // Selected items are found by matching hashCode against selectedHashes. An
                    // item's hash must therefore stay stable while it is selected, and items with
                    // equal hashes are picked together.
                    activity.selectedItems = items.filter {
                        adapterActivity.selectedHashes.contains(it.hashCode())
                    }
                }

                // With nothing selected, the press only shows a toast.
                if (activity.selectedItems.isEmpty()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.no_posts_downloaded),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.progressSnackbar?.a()
                    localSelectedIds.clear()
                    activity.binding.includeHashtag.actionButton.text =
                        activity.getString(R.string.progreeduration_)

                    // selectedIds is rebuilt from the postIds of the items being saved.
                    for (item in activity.selectedItems) {
                        localSelectedIds.add(item.postId)
                    }
                    activity.refreshSelection()
                    val itemsToDownload = activity.selectedItems
                    // Saving runs on the IO dispatcher. The ad counter runs right after the
                    // launch, not after the save completes.
                    activity.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = SaveSelectedPostsJob(activity, itemsToDownload, null)
                    )
                    AppUtils.countAndMaybeShowAd(activity)
                }
            }
            return
        }

        else -> {
            activity.creditsToastPending = true

            activity.binding.includeHashtag.animation.visibility = View.VISIBLE
            activity.binding.includeHashtag.animation.playAnimation()

            // Each grant adds 12, so a stored 12 becomes 24. With nothing stored, the default 12
            // also becomes 24.
            val creditUpdate = activity.sharedPreferences.getInt("downloadCredits", 12)
            val newCredits = creditUpdate + 12
            val edit = activity.sharedPreferences.edit()
            edit.putInt("downloadCredits", newCredits).apply()
            // The text is read back after apply, which has already updated memory, so it shows the
            // new total.
            activity.binding.includeHashtag.creditsText.text = activity.getString(
                R.string.save_stories_credits,
                activity.sharedPreferences.getInt("downloadCredits", 12).toString()
            )

            if (activity.creditsToastPending) {
                activity.creditsToastPending = false
                val rewardToast = Toast.makeText(activity, activity.getString(R.string.credited_with_12), Toast.LENGTH_SHORT)
                rewardToast.setGravity(Gravity.CENTER, 0, 0)
                rewardToast.show()
            }

            return
        }
    }
}
}
