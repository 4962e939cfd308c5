/*
 * Handles clicks on the profile posts screen according to the action code fixed at construction: 0
 * opens an info dialog, 1 either enters selection mode or downloads the selected posts, 2 adds
 * download credits, and any other code opens the cookie policy. It reads and changes state owned
 * by ProfilePostsFragment (pendingNames, pendingIds, selectedNames, selectedPosts, actionMode,
 * hasPendingCredit) and the downloadCredits preference. The fragment must be attached when onClick
 * runs, because requireContext and requireActivity throw otherwise.
 */
package space.story.saver.video.downloader.fragment

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textview.MaterialTextView
import databinding.DialogInfoBinding
import dialogs.InfoDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.click.TaggedClickListener as ActionClickListener
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.MoreActivity
import space.story.saver.video.downloader.R

class ClickHandler(
    val `fragment`: ProfilePostsFragment,
    val `action`: Int
) : View.OnClickListener {
  override fun `onClick`(v: View) {
    when (action) {
      0 -> {
        val dialog = InfoDialog(fragment.requireContext())
        val dialogBinding = DialogInfoBinding.inflate(fragment.layoutInflater)
        dialog.setContentView(dialogBinding.root)
        val link: MaterialTextView = dialogBinding.tvLink
        link.paintFlags = link.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The link reuses this class with action 3, which falls to the else branch and opens the
        // cookie policy.
        link.setOnClickListener(ClickHandler(fragment, 3))
        dialogBinding.btnOk.setOnClickListener(ActionClickListener(fragment, 10, dialog))
        dialog.show()
      }
      1 -> {
        // This is the fragment's own pendingNames list, not a copy, so clearing and refilling it
        // below changes the fragment's state.
        val downloadingKeys = fragment.pendingNames
        if (fragment.actionMode == null) {
          // Enter selection mode
          fragment.binding.selectionBar.btnDownload.text = fragment.getString(R.string.download_selected)
          // Credits default to 12 when the preference has never been written.
          val credits: Int = fragment.sharedPreferences.getInt("downloadCredits", 12)
          fragment.binding.selectionBar.layoutCredits.visibility = View.VISIBLE
          fragment.binding.selectionBar.tvCredits.text = fragment.getString(R.string.selection_credits, credits.toString())
          fragment.pendingIds.clear()
          fragment.downloadedNames.clear()
          fragment.refreshAdapter()
          if (fragment.actionMode == null) {
            fragment.selectedNames.clear()
            val mode = (fragment.activity as MoreActivity).startSupportActionMode(fragment.actionModeCallback)
            fragment.actionMode = mode
            // startSupportActionMode may return null, and the !! makes that case throw here.
            mode!!.setTitle(ProfilePostsFragment.userName)
          }
        } else {
          // Download the posts selected in the adapter
          val adapter = fragment.postsAdapter
          if (adapter != null) {
            val owner = adapter.owner as ProfilePostsFragment
            val selected = ArrayList<DownloadedData>()
            for (item in adapter.items) {
              // Selection is keyed on each item's hashCode, not on its position in the list.
              if (owner.selectedNames.contains(item.hashCode())) {
                selected.add(item as DownloadedData)
              }
            }
            fragment.selectedPosts = selected
          }
          // If the adapter is null, selectedPosts keeps whatever value it had before.
          if (fragment.selectedPosts.isNotEmpty()) {
            fragment.actionMode?.finish()
            downloadingKeys.clear()
            // downloadingKeys is replaced with this batch's post ids before refreshAdapter runs.
            for (i in 0 until fragment.selectedPosts.size) {
              downloadingKeys.add(fragment.selectedPosts[i].postId)
            }
            fragment.refreshAdapter()
            // The list is captured in a local so the coroutine works on this batch even if the
            // field is reassigned later.
            val selectedPosts = fragment.selectedPosts
            fragment.lifecycleScope.launch(Dispatchers.IO) {
              fragment.downloadSelectedPosts(selectedPosts)
            }
            AppUtils.showDownloadNotification(fragment.requireActivity())
          } else {
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.select_one_post), Toast.LENGTH_SHORT).show()
          }
        }
      }
      2 -> {
        // Reward: add 12 download credits
        fragment.hasPendingCredit = true
        fragment.binding.selectionBar.animationView.visibility = View.VISIBLE
        fragment.binding.selectionBar.animationView.playAnimation()
        val editor = fragment.sharedPreferences.edit()
        // Worked example: with no stored value the read gives 12, so 24 is written. apply updates
        // the in-memory value at once and writes to disk asynchronously, so the read two lines
        // down already sees the new total.
        editor.putInt("downloadCredits", fragment.sharedPreferences.getInt("downloadCredits", 12) + 12).apply()
        val creditsText: TextView = fragment.binding.selectionBar.tvCredits
        creditsText.text = fragment.getString(R.string.selection_credits, fragment.sharedPreferences.getInt("downloadCredits", 12).toString())
        // The flag was set to true just above, so this branch always runs and resets it to false.
        if (fragment.hasPendingCredit) {
          fragment.hasPendingCredit = false
          val toast = Toast.makeText(fragment.requireContext(), fragment.getString(R.string.credits_added), Toast.LENGTH_SHORT)
          toast.setGravity(Gravity.CENTER, 0, 0)
          toast.show()
        }
      }
      else -> {
        AppUtils.openCookiePolicy(fragment.requireActivity())
      }
    }
  }
}
