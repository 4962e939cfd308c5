/*
 * Turns one View click into one of twenty-one screen-specific actions, chosen by the integer kind
 * given at construction. The listener keeps two untyped references, target and payload. Each
 * branch casts them to the types it expects, so a kind paired with the wrong objects fails with
 * ClassCastException only when clicked. Most branches build an Intent with string extras and start
 * another screen, start a login flow through an activity-result launcher, or check a selection
 * before moving on. A few start background work on a coroutine scope, and the else branch handles
 * every kind outside 0 through 19.
 */
package app.click

import albumlist.AlbumAdapter
import albumlist.AlbumViewHolder
import albummodel.AlbumItem
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import callbacks.SharedCallback
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.material.appbar.MaterialToolbar
import com.sangcomz.fishbun.ui.album.ui.AlbumActivity
import com.sangcomz.fishbun.ui.picker.PickerActivity
import dialogs.ConfirmDialog
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import space.story.saver.video.downloader.AllHighliteActivity
import space.story.saver.video.downloader.AllUsersActivity
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.HowToActivity
import space.story.saver.video.downloader.LanguageActivity
import space.story.saver.video.downloader.LoginActivity
import space.story.saver.video.downloader.MainActivity
import space.story.saver.video.downloader.MoreActivity
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.ViewStoryHighliteActivity
import space.story.saver.video.downloader.dpDownload.DpActivity
import space.story.saver.video.downloader.dpDownload.DpDownResActivity
import space.story.saver.video.downloader.dpDownload.DownloadCallback
import space.story.saver.video.downloader.dpDownload.UserViewHolder
import space.story.saver.video.downloader.dpDownload.downloadFile
import space.story.saver.video.downloader.fragment.HomeFragment
import space.story.saver.video.downloader.fragment.WebLoginFragment
import space.story.saver.video.downloader.fragment.ProfilePostsFragment
import space.story.saver.video.downloader.fragment.ReelsFragment
import space.story.saver.video.downloader.fragment.StoriesFragment
import space.story.saver.video.downloader.fragment.PermissionResultCallback
import space.story.saver.video.downloader.gallery.GalleryAdapter
import space.story.saver.video.downloader.gallery.GalleryImage
import space.story.saver.video.downloader.gallery.GalleryMainActivity
import space.story.saver.video.downloader.hashtaggenerator.HMainActivity
import space.story.saver.video.downloader.hashtaggenerator.HResultActivity
import space.story.saver.video.downloader.hashtaggenerator.TagItem
import space.story.saver.video.downloader.helperClasses.UserInfo
import space.story.saver.video.downloader.helperClasses.MediaHelper
import space.story.saver.video.downloader.intros.activity.SelectCategoryActivity
import space.story.saver.video.downloader.intros.activity.SelectCountyActivity
import space.story.saver.video.downloader.intros.activity.SelectMusicActivity
import space.story.saver.video.downloader.intros.activity.SelectWatchCategoryActivity
import app.data.insert.DownloadedData
import viewutils.ViewUtils

// Click handler shared by several screens; kind selects which action runs.
class TaggedClickListener(val target: Any?, val kind: Int, val payload: Any?) : View.OnClickListener {
    /**
     * Only kind decides the branch, so a given listener instance always runs the same action; v is
     * used only by kind 0.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val snackbar = target as Snackbar
                val listener = payload as View.OnClickListener
                // The wrapped listener receives the click before a(1) is called on the snackbar.
                listener.onClick(v)
                snackbar.a(1)
            }
            
            1 -> {
                val adapter = target as AlbumAdapter
                val holder = payload as AlbumViewHolder
                val mActivity = adapter.activity
                // adapterPosition is read twice and must belong to a bound holder; an unbound
                // holder reports -1, which is not a valid index into items.
                val album = adapter.items[holder.adapterPosition] as AlbumItem
                val position = holder.adapterPosition
                
                val activity = mActivity as AlbumActivity
                val id = album.id
                val albumName = album.name
                val intent = Intent(activity, PickerActivity::class.java)
                    .putExtra("album_id", id)
                    .putExtra("album_name", albumName)
                    .putExtra("album_position", position)
                // The picker receives the album through album_id, album_name and album_position.
                // Request code 129 is the value AlbumActivity's result handling must match.
                activity.startActivityForResult(intent, 129)
            }

            2 -> {
                val activity = target as AllUsersActivity
                val downData = payload as DownloadedData
                // The extras userId, userName and profilePic are the same keys used in kinds 9, 16
                // and the else-free branch of kind 7, so MoreActivity reads one set of keys from
                // every caller.
                val intent = Intent(activity, MoreActivity::class.java)
                intent.putExtra("userId", downData.userId)
                intent.putExtra("userName", downData.username)
                intent.putExtra("profilePic", downData.profilePic)
                activity.startActivity(intent)
            }

            3 -> {
                val activity = target as LanguageActivity
                val selectedLanguage = payload as Ref.ObjectRef<String>
                // The language is held in a Ref.ObjectRef, so this reads whatever the screen last
                // stored, not the value present when the listener was created.
                val language = selectedLanguage.element
                
                AppUtils.setAppLanguage(activity, language)
                val newLanguage = selectedLanguage.element
                // Both reads of F1_2.c below are preceded by the same null check and F1_2.i()
                // call.
                if (F1_2.c == null) {
                    F1_2.i()
                }
                val editor = F1_2.c.edit()
                editor.putString("selectedLanguage", newLanguage)
                // commit writes synchronously, so the chosen language is stored before the next
                // screen starts.
                editor.commit()
                if (F1_2.c == null) {
                    F1_2.i()
                }
                // The key defaults to true when absent, so a first run goes to HowToActivity;
                // F1_2.l is called with that key first.
                val isShowHowTo: Boolean = F1_2.c.getBoolean("isShowHowTo", true)
                if (isShowHowTo) {
                    F1_2.l("isShowHowTo")
                    val intent = Intent(activity, HowToActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, MainActivity::class.java)
                    // NEW_TASK with CLEAR_TASK drops the existing back stack, so the main screen
                    // starts fresh under the new language; overridePendingTransition(0, 0) removes
                    // the switch animation.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                    activity.overridePendingTransition(0, 0)
                }
                
            }

            4 -> {
                val url = target as String
                val activity = payload as  ViewStoryHighliteActivity
                try {
                    val uri = Uri.parse(url)
                    val likeIntent = Intent(Intent.ACTION_VIEW, uri)
                    // setPackage limits the view intent to the Instagram app. If it is not
                    // installed, startActivity throws ActivityNotFoundException, which the catch
                    // turns into the request_app toast.
                    likeIntent.setPackage("com.instagram.android")
                    activity.startActivity(likeIntent)
                } catch (e: java.lang.Exception) {
                    val reqApp = activity.getString(R.string.request_app, "Instagram")
                    MediaHelper.showToast(activity, reqApp)
                }
            }

            5 -> {
                val activity = target as DpActivity
                val msg = payload as ConfirmDialog
                val targetIntent = Intent(activity, LoginActivity::class.java)
                // The login result goes to whatever callback permissionLauncher was registered
                // with; the dialog is dismissed only after the launch call.
                activity.permissionLauncher.launch(targetIntent)
                msg.dismiss()
            }

            6 -> {
                val activity = target as DpDownResActivity
                val fileName = payload as String
                val progress = activity.binding.progressBar as ProgressBar
                // A visible progress bar is taken as a download already running, so a second tap
                // only shows the processing toast instead of starting another download.
                if (progress.visibility == View.VISIBLE)
                    Toast.makeText(activity, activity.getString(R.string.download_processing), Toast.LENGTH_SHORT).show()
                else {
                    val readPermissionsGranted = AppUtils.hasMediaPermissions()
                    if (readPermissionsGranted) {
                        // The download runs on Dispatchers.IO inside lifecycleScope, so it is
                        // cancelled with the activity. Without media permissions, switchToFragment
                        // runs instead.
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            activity.downloadFile(activity.profilePicUrl, fileName, false)
                        }
                    }
                    else activity.switchToFragment()
                }
            }

            7 -> {
                val adapter = target as com.google.android.material.internal.i
                val holder = payload as UserViewHolder
                // When adapter.selected is null the click does nothing at all.
                val listener = adapter.selected as DownloadCallback?
                if (listener != null) {
                    val data = (adapter.items as ArrayList<*>)[holder.adapterPosition]
                    val fromHistory = adapter.updating
                    val activity = listener as DpActivity
                    val userInfo = data as UserInfo
                    // insertIfAbsent runs on IO under viewModelScope while the navigation below
                    // proceeds; the new screen does not wait for the insert.
                    activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
                        activity.viewModel.insertIfAbsent(userInfo)
                    }

                    // An empty downType opens DpDownResActivity with the user's pk, name, picture
                    // URL and the adapter's updating flag as fromHistory; any other value opens
                    // MoreActivity.
                    if (activity.downType == ""){
                        val intent = Intent(activity, DpDownResActivity::class.java)
                        intent.putExtra("userID", userInfo.pk)
                        intent.putExtra("userName", userInfo.username)
                        intent.putExtra("profileUrl", userInfo.profilePicUrl)
                        intent.putExtra("fromHistory", fromHistory)
                        activity.startActivity(intent)
                    }else{
                        val intent = Intent(activity, MoreActivity::class.java)
                        intent.putExtra("userId", userInfo.pk)
                        intent.putExtra("userName", userInfo.username)
                        intent.putExtra("profilePic", userInfo.profilePicUrl)
                        // Only the exact value "Story Saver" is forwarded as downType; other
                        // non-empty values reach MoreActivity without that extra.
                        if (activity.downType == "Story Saver")
                            intent.putExtra("downType", activity.downType)
                        activity.startActivity(intent)
                    }
                }
            }


            8 -> {
                val dialog = target as AlertDialog
                val fragment = payload as HomeFragment
                // The dialog closes first, then callOnClick reruns the loading button's own
                // listener, so the fragment's existing load path is reused.
                dialog.dismiss()
                val clipboard = fragment.binding.loadingButton

                clipboard.callOnClick()

            }

            9 -> {
                val fragment = target as HomeFragment
                val data = payload as DownloadedData
                val intent = Intent(fragment.activity, MoreActivity::class.java)
                intent.putExtra("userId", data.userId)
                intent.putExtra("userName", data.username)
                intent.putExtra("profilePic", data.profilePic)
                fragment.startActivity(intent)

                // forcePermission is cleared after the new screen is started.
                fragment.forcePermission = false
            }


            10 -> {
                val fragment = target as ProfilePostsFragment
                val dialogA = payload as ConfirmDialog
                val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                // Same login flow as kind 5, but the result returns through this fragment's
                // loginLauncher.
                fragment.loginLauncher.launch(intent)
                dialogA.dismiss()
            }


            11 -> {
                val fragment = target as  ReelsFragment
                val dialogA = payload as ConfirmDialog
                val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
                // Same login flow again, routed through ReelsFragment's activityLauncher.
                fragment.activityLauncher.launch(intent)
                dialogA.dismiss()
            }


            12 -> {
                val fragment = target as StoriesFragment
                val data = payload as DownloadedData
                // While an action mode is active, a tap here opens nothing, leaving selection
                // handling to the action mode.
                if (fragment.actionMode==null){
                    val intent = Intent(fragment.requireContext(), AllHighliteActivity::class.java)
                    intent.putExtra("highliteId", data.userId)
                    intent.putExtra("highliteTitle", data.highlightTrayTitle)
                    fragment.startActivity(intent)
                    ViewUtils.applyOpenTransition(fragment.requireActivity()) }
            }


            13 -> {
                val fragment = target as WebLoginFragment
                val response = payload as String
                try {
                    // The response must hold downloadUrl, profile and story_url. getString throws
                    // JSONException for a missing key, and the catch below handles it.
                    val jsonResult = JSONObject(response)
                    val downloadUrl = jsonResult.getString("downloadUrl")
                    val profileUrl = jsonResult.getString("profile")
                    val storyUrl = jsonResult.getString("story_url")
                    // The user name is the path segment that follows "stories"
                    val user =
                        storyUrl.substring(storyUrl.indexOf("stories"), storyUrl.lastIndexOf("/"))
                    val userName =
                        user.substring(user.indexOf("/") + 1, user.lastIndexOf("/"))
                    // Whole seconds since the epoch, reduced modulo Int.MAX_VALUE. For example,
                    // 1700000000123 ms becomes 1700000000, which is below 2147483647 and so stays
                    // unchanged.
                    val timeStamp = System.currentTimeMillis() / 1000 % Integer.MAX_VALUE
                    // A ".mp4" suffix picks the video name, for example
                    // alice_1700000000_Video.mp4; anything else gets _Image.jpg.
                    val fileName = if (downloadUrl.endsWith(".mp4")) {
                        userName + "_" + timeStamp + "_Video.mp4"
                    } else {
                        userName + "_" + timeStamp + "_Image.jpg"
                    }
                    // videoUrl is empty for .mp4 downloads and otherwise equals downloadUrl. It
                    // travels with the other values into the callback that runs after the
                    // permission result.
                    val videoUrl =
                        if (downloadUrl.endsWith(".mp4"))
                            ""
                        else
                            downloadUrl

                    MediaHelper.downloadFile(downloadUrl, fileName, fragment.requireContext(),
                        PermissionResultCallback(
                            fragment,
                            userName,
                            profileUrl,
                            downloadUrl,
                            videoUrl,
                            fileName
                        )
                    )

                } catch (e: Throwable) {
                    // Any Throwable from parsing, slicing or starting the download ends here with
                    // the same toast.
                    Toast.makeText(
                        fragment.requireContext(),
                        "Check story response",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // This runs on the UI thread whether the download started or failed.
                fragment.requireActivity().runOnUiThread(org.apache.commons.lang3.concurrent.c_2(fragment, 5))
            }

            14 -> {
                val activity = target as GalleryMainActivity
                val imageItem = payload as GalleryImage
                val images = ArrayList<GalleryImage>()
                // Keeps, in their original order, only the images whose bucketName matches the
                // tapped item.
                for (i in 0 until activity.galleryViewModel.images.size) {
                    if (activity.galleryViewModel.images[i].bucketName == imageItem.bucketName)
                        images.add(activity.galleryViewModel.images[i])
                }
                // The bucket list is swapped for the image grid only when at least one image
                // matched; selection mode below starts even when none did.
                if (!images.isEmpty()) {
                    (activity.binding.bucketList as RecyclerView).visibility = View.GONE
                    (activity.binding.imageList as RecyclerView).visibility = View.VISIBLE
                    (activity.binding.imageList as RecyclerView).adapter = GalleryAdapter(activity, images, 1)
                }
                // Selection mode starts only if none is active, so a repeat tap keeps the current
                // selection.
                if (activity.actionMode == null) {
                    activity.selectedImages.clear()
                    activity.actionMode = activity.startSupportActionMode(SharedCallback(activity, 20))
                    // The title starts at zero selected, for example "0/12 " followed by the
                    // total_selection string for twelve images.
                    val total = "0/" + images.size + " " + activity.getString(R.string.total_selection)
                    activity.actionMode!!.setTitle(total)
                }
            }

            15 -> {
                val activity = target as HMainActivity
                val item = payload as TagItem
                val intent = Intent(activity, HResultActivity::class.java)
                // The tag text and the current toolbar title are passed on, so the result screen
                // can show both.
                intent.putExtra("catTitle", item.text)
                intent.putExtra(
                    "toolbarName",
                    activity.binding.toolbar.toolbar.title
                )
                activity.startActivity(intent)
            }

            16 -> {
                val activity = target as Activity
                val data = payload as DownloadedData
                // applicationContext only names the target component; the start itself goes
                // through the activity, so no NEW_TASK flag is needed.
                val intent = Intent(activity.applicationContext, MoreActivity::class.java)
                intent.putExtra("userId", data.userId)
                intent.putExtra("userName", data.username)
                intent.putExtra("profilePic", data.profilePic)
                activity.startActivity(intent)
            }

            17 -> {
                val selected = target as Ref.IntRef
                val activity = payload as SelectCategoryActivity
                // A negative index means nothing is selected: -1 shows the toast, while 0 or more
                // opens the next step and finishes this screen. Kinds 18, 19 and else repeat this
                // pattern with their own screen name and message.
                if (selected.element >= 0) {
                    AppUtils.openNextActivity(activity, "SelectCategoryActivity")
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.select_any_category),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            18 -> {
                val selected = target as Ref.IntRef
                val activity = payload as SelectCountyActivity
                if (selected.element >= 0) {
                    // The string passed to openNextActivity names this step, and AppUtils uses it
                    // to choose what follows.
                    AppUtils.openNextActivity(activity, "SelectCountyActivity")
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.select_any_country),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            19 -> {
                val selected = target as Ref.IntRef
                val activity = payload as SelectMusicActivity
                // Same check as kind 17; a negative index shows the select_any_noice message
                // instead.
                if (selected.element >= 0) {
                    AppUtils.openNextActivity(activity, "SelectMusicActivity")
                    activity.finish()
                } else {
                    Toast.makeText(activity, activity.getString(R.string.select_any_noice), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            else -> {
                val selected = target as Ref.IntRef
                val activity = payload as SelectWatchCategoryActivity
                // Reached for every kind not matched above, so any unexpected kind also casts its
                // arguments as for this screen.
                if (selected.element >= 0) {
                    AppUtils.openNextActivity(activity, "SelectWatchCategoryActivity")
                    activity.finish()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.select_any_app),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
