/*
 * Handles one click in a way chosen by actionType, mostly acting on state owned by a
 * StoriesFragment. With type 1 the first click, while no action mode is running, starts selection
 * mode; the next click collects the checked items and starts their download. Type 2 opens a
 * confirmation dialog whose confirm button gets a CreditsClickListener. Type 0 opens an info
 * dialog whose underlined link reuses this class with type 3, and any type other than 0, 1 or 2
 * opens the cookie policy.
 */
package space.story.saver.video.downloader.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.DialogInfoBinding
import dialogs.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.MoreActivity
import space.story.saver.video.downloader.R

/**
 * actionType is fixed for the life of the listener; the info dialog's link gets a new instance
 * with 3 so that its tap falls through to the cookie policy branch.
 */
class ActionClickListener2(val fragment: StoriesFragment, val actionType: Int) : View.OnClickListener {
    @SuppressLint("SetTextI18n", "ShowToast")
    override fun onClick(view: View?) {
        when (actionType) {
            // Enter selection mode, or download the selected items
            1 -> {
                val downloadingIds = fragment.downloadingIds
                // A null actionMode means no action mode is active; it is set to the started
                // action mode further down, so the next click takes the download path.
                if (fragment.actionMode == null) {
                    // Update the action button text
                    fragment.binding.header.actionButton.text = fragment.getString(R.string.download_selected)

                    // Show download credits
                    val downloadCredit =
                        fragment.sharedPreferences.getInt("downloadCredits", 12)
                    // The credit count defaults to 12 when "downloadCredits" was never stored.
                    fragment.binding.header.creditsLayout.visibility = View.VISIBLE
                    fragment.binding.header.creditsText.text = fragment.getString(R.string.selection_credits, downloadCredit.toString())

                    // Downloaded items and per-item state are cleared before refreshStories()
                    // runs, so the refreshed list carries nothing from an earlier round.
                    fragment.downloadedItems.clear()
                    fragment.stateMap.clear()
                    fragment.refreshStories()

                    if (fragment.actionMode == null) {
                        // Selection starts empty each time selection mode is entered.
                        fragment.selectedItems.clear()

                        val activity = fragment.activity as MoreActivity

                        // The cast needs the host activity to be a MoreActivity, or it throws
                        // ClassCastException; storing the returned mode is what moves the next
                        // click to the download path.
                        fragment.actionMode = activity.startSupportActionMode(fragment.actionModeCallback)

                        fragment.actionMode!!.setTitle(ProfilePostsFragment.userName)
                    }
                } else {
                    // Collect the selected items
                    val adapter = fragment.storiesAdapter
                    if (adapter != null) {
                        // Items are matched by hashCode against the host's selectedItems, so that
                        // set holds hash codes: an item whose hashCode is 42 is kept only if 42 is
                        // in it.
                        val lastChecked = adapter.items.filter {
                            adapter.host.selectedItems.contains(it.hashCode())
                        }
                        // pendingResult is replaced only when an adapter exists; with no adapter,
                        // the list saved on an earlier click is downloaded instead.
                        fragment.pendingResult = lastChecked
                    }

                    val result = fragment.pendingResult as List<DownloadedData>
                    if (result.isNotEmpty()) {
                        // Selection mode ends and the ids from any earlier download are dropped
                        // before the new batch is queued.
                        fragment.actionMode?.finish()
                        downloadingIds.clear()

                        fragment.binding.header.actionButton.text = fragment.getString(R.string.select_posts)

                        // Every post id is added before refreshStories() runs, so the refresh sees
                        // the whole batch at once.
                        for (downloadedData in result) {
                            downloadingIds.add(downloadedData.postId)
                        }
                        fragment.refreshStories()

                        // The download runs on the IO dispatcher inside the fragment's
                        // lifecycleScope, so it is cancelled when the fragment is destroyed.
                        fragment.lifecycleScope.launch(Dispatchers.IO) { downloadPosts(fragment, result) }

                        (AppUtils.downloadDirectory).also {
                            AppUtils.countAndMaybeShowAd(fragment.requireActivity())
                        }
                    } else {
                        // An empty selection only shows a toast; the action mode stays open so the
                        // user can keep picking.
                        Toast.makeText(
                            fragment.requireActivity(), fragment.getString(R.string.select_one_post), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Show a dialog with a dismiss and a confirm button
            2 -> {
                val dialog = ConfirmDialog(fragment.requireActivity())

                val layoutInflater = fragment.layoutInflater
                val view1 = layoutInflater.inflate(R.layout.bs_download_confirm, null, false)

                // A layout without the expected button fails at once with the resource name in the
                // message, rather than later on a null click target.
                val dismissButton = view1.findViewById<MaterialButton>(R.id.btn_dismiss)
                    ?: throw NullPointerException("Missing required view with ID: " + view1.resources.getResourceName(
                        R.id.btn_dismiss
                    ))
                val confirmButton = view1.findViewById<MaterialButton>(R.id.btn_confirm)
                    ?: throw NullPointerException("Missing required view with ID: " + view1.resources.getResourceName(
                        R.id.btn_confirm
                    ))

                // The cast requires the root of bs_download_confirm to be a LinearLayout.
                dialog.setContentView(view1 as LinearLayout?)

                dismissButton.setOnClickListener {
                    dialog.dismiss()
                }

                confirmButton.setOnClickListener(
                    CreditsClickListener(dialog,
                        fragment
                    )
                )
                dialog.show()
            }

            // Show a dialog with an underlined link text and a button
            0 -> {
                val dialog = ConfirmDialog(fragment.requireContext())

                val dialogBinding = DialogInfoBinding.inflate(fragment.layoutInflater)

                dialog.setContentView(dialogBinding.root as LinearLayout)

                val linkText = dialogBinding.tvLink as MaterialTextView

                // Or-ing the flag adds the underline and keeps the paint flags already set.
                linkText.paintFlags = linkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                linkText.setOnClickListener(
                    ActionClickListener2(fragment, 3)
                )

                (dialogBinding.btnOk as MaterialButton).setOnClickListener(CreditsClickListener(fragment, dialog))


                dialog.show()
            }

            // Open cookie policy
            else -> {
                (AppUtils.downloadDirectory).also {
                    // requireActivity() throws if the fragment is no longer attached when the link
                    // is tapped.
                    AppUtils.openCookiePolicy(fragment.requireActivity())
                }
            }
        }
    }
}
