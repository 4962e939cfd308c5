/*
 * Handles taps on the reels screen, with the action fixed by the integer given at construction.
 * Action 0 opens an info dialog, 1 either starts a selection or downloads the selected posts, 2
 * adds download credits, and any other value opens the cookie policy. Actions 1 and 2 read and
 * write state held on the owning ReelsFragment: its action mode, selected ids, downloading post
 * ids and shared preferences. Action 1 ends by refreshing the fragment's adapter so the grid
 * redraws with the new state.
 */
package space.story.saver.video.downloader.fragment

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.click.TaggedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import dialogs.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import databinding.DialogInfoBinding
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.MoreActivity
import space.story.saver.video.downloader.R

class ActionClickListener(val fragment: ReelsFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val action = actionId
        val owner = fragment
        when (action) {
            0 -> {
                val dialog = ConfirmDialog(owner.requireContext())
                val dialogBinding = DialogInfoBinding.inflate(owner.getLayoutInflater())
                dialog.setContentView(dialogBinding.root as LinearLayout)
                val linkText = dialogBinding.tvLink as MaterialTextView
                // OR-ing the underline flag into the current paint flags keeps any flags already
                // set on the text.
                linkText.setPaintFlags(linkText.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                // Id 3 has no branch of its own, so a tap on the underlined link falls to the else
                // branch and opens the cookie policy.
                linkText.setOnClickListener(ActionClickListener(owner, 3))
                (dialogBinding.btnOk as MaterialButton).setOnClickListener(TaggedClickListener(owner, 11, dialog))
                dialog.show()
                return
            }

            1 -> {
                // With no action mode open, the tap starts a selection. With one open, it counts
                // as the confirm tap that downloads what was picked.
                val mode = owner.actionMode
                val names = owner.downloadingIds
                if (mode == null) {
                    val buttonBinding = owner.binding
                    (buttonBinding.header.selectButton as MaterialButton).setText(owner.getString(R.string.clear_selection))
                    val prefs = owner.sharedPreferences
                    // The count defaults to 12 when the key was never stored, the same default
                    // action 2 reads before adding.
                    val credits = prefs.getInt("downloadCredits", 12)
                    val layoutBinding = owner.binding
                    (layoutBinding.header.creditsLayout as LinearLayout).setVisibility(View.VISIBLE)
                    val textBinding = owner.binding
                    (textBinding.header.creditsText as MaterialTextView).setText(
                        owner.getString(
                            R.string.download_credit_count,
                            credits.toString()
                        )
                    )
                    // Clearing the progress, position and downloading lists before the refresh
                    // means the redrawn grid carries none of the state left from an earlier
                    // download.
                    owner.progressMap.clear()
                    owner.positionList.clear()
                    names.clear()
                    owner.refreshAdapter()
                    // selectedIds is cleared only when a new mode actually starts. The mode is
                    // titled with the profile's user name, and the !! throws if the activity
                    // returns no mode.
                    if (owner.actionMode == null) {
                        owner.selectedIds.clear()
                        val activity = owner.getActivity() as MoreActivity
                        val newMode = activity.startSupportActionMode(owner.loadMoreListener)
                        owner.actionMode = newMode
                        newMode!!.setTitle(ProfilePostsFragment.userName)
                    }
                } else {
                    val adapter = owner.reelsAdapter
                    if (adapter != null) {
                        val items = adapter.items
                        val adapterOwner = adapter.owner as ReelsFragment
                        val list = ArrayList<DownloadedData>()
                        for (item in items) {
                            val post = item as DownloadedData
                            // A post counts as selected when its hashCode is in selectedIds, so
                            // this relies on DownloadedData's hashCode staying the same while the
                            // mode is open.
                            if (adapterOwner.selectedIds.contains(post.hashCode())) {
                                list.add(post)
                            }
                        }
                        // pendingResult is replaced only when an adapter exists; without one, the
                        // list from an earlier tap is what gets checked below.
                        owner.pendingResult = list
                    }
                    if (!(owner.pendingResult as Collection<*>).isEmpty()) {
                        val currentMode = owner.actionMode
                        // Finishing the mode ends the selection. names is then refilled with the
                        // chosen posts' postId values before the adapter refresh.
                        currentMode?.finish()
                        names.clear()
                        val buttonBinding = owner.binding
                        (buttonBinding.header.selectButton as MaterialButton).setText(owner.getString(R.string.show_selection))
                        val list = owner.pendingResult as List<DownloadedData>
                        for (index in list.indices) {
                            names.add(list[index].postId)
                        }
                        owner.refreshAdapter()
                        // The list is held in a local before launching, so the coroutine works on
                        // this list even if pendingResult is reassigned later.
                        val selectedPosts = owner.pendingResult
                        owner.lifecycleScope.launch(Dispatchers.IO) {
                            downloadPosts(owner, selectedPosts as List<DownloadedData>)
                        }
                        val activity = owner.requireActivity()
                        // The notification is shown right after the launch and does not wait for
                        // any download to finish.
                        AppUtils.showDownloadNotification(activity)
                    } else {
                        Toast.makeText(owner.requireActivity(), owner.getString(R.string.required), Toast.LENGTH_SHORT).show()
                    }
                }
                return
            }

            2 -> {
                // Grants 12 more download credits
                owner.hasPendingCredit = true
                val animationBinding = owner.binding
                (animationBinding.header.animation as LottieAnimationView).setVisibility(View.VISIBLE)
                val playBinding = owner.binding
                (playBinding.header.animation as LottieAnimationView).playAnimation()
                val prefs = owner.sharedPreferences
                val editor = prefs.edit()
                val currentPrefs = owner.sharedPreferences
                // With 12 stored, or nothing stored, this writes 12 + 12 = 24. apply writes to
                // disk later, but the in-memory preferences already return 24 to the read below.
                editor.putInt("downloadCredits", currentPrefs.getInt("downloadCredits", 12) + 12).apply()
                val textBinding = owner.binding
                val creditsText = textBinding.header.creditsText as TextView
                val updatedPrefs = owner.sharedPreferences
                creditsText.setText(
                    owner.getString(
                        R.string.download_credit_count,
                        updatedPrefs.getInt("downloadCredits", 12).toString()
                    )
                )
                if (owner.hasPendingCredit) {
                    owner.hasPendingCredit = false
                    val toast = Toast.makeText(owner.requireContext(), owner.getString(R.string.credits_added), Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
                return
            }

            else -> {
                AppUtils.openCookiePolicy(owner.requireActivity())
                return
            }
        }
    }
}
