package callbacks

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.data.insert.DownloadedData
import app.functional.Transform
import space.story.saver.video.downloader.AllHighliteActivity
import space.story.saver.video.downloader.AllUsersActivity
import space.story.saver.video.downloader.AppUtils
import space.story.saver.video.downloader.MediaListAdapter
import space.story.saver.video.downloader.dpDownload.DpActivity
import space.story.saver.video.downloader.dpDownload.DpDownResActivity
import space.story.saver.video.downloader.dpDownload.ViewStateRunnable
import space.story.saver.video.downloader.fragment.HistoryFragment
import space.story.saver.video.downloader.fragment.ReelsFragment
import space.story.saver.video.downloader.helperClasses.UserInfo
import space.story.saver.video.downloader.imageeditor.ImageEditActivity
import space.story.saver.video.downloader.imageeditor.addThumbnailCoroutine
import space.story.saver.video.downloader.waSaver.SavedWAActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Merged callback: [kind] picks the owner's type and what a delivered value does.
 * 3: the highlights screen learns which posts are already downloaded (database rows) and redraws.
 * 4: the recent accounts screen lists each account of the downloaded rows once (MediaListAdapter view type 1).
 * 7: the account search shows the accounts looked up before (DpDownloadedData rows).
 * 8: the storage permission explanation on the HD picture screen: its positive button asks again.
 * 9: the History page's list of saved downloads, as the database delivers it, is sorted and shown.
 * 10: the reels tab learns which reels are already downloaded and redraws.
 * 15: the saved statuses fill SavedWAActivity's grid.
 * 14: the photo editor gets one more filter thumbnail, which its list shows.
 */
class ResultCallback(@JvmField val owner: Any, @JvmField val kind: Int) : (Any?) -> Any?, Transform {
    override fun apply(input: Any?): Any? = invoke(input)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // 16: the status viewer's storage permission was refused for good: "OK" opens the app's settings page.
            16 -> if (value == true) {
                val activity = owner as android.app.Activity
                activity.startActivity(android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", activity.packageName, null)))
            }
            3 -> {
                val activity = owner as AllHighliteActivity
                activity.mediaByKey.clear()
                for (row in value as List<DownloadedData>) activity.mediaByKey[row.postId] = row.mediaSaved
                activity.notifyAdapter()
            }
            4 -> {
                val activity = owner as AllUsersActivity
                val users = ArrayList<DownloadedData>()
                val seen = HashSet<String>()
                for (row in value as List<DownloadedData>) {
                    if (row.userId != "" && seen.add(row.userId)) users.add(row)
                }
                (activity.binding.thirdView as View).visibility = View.GONE
                (activity.binding.secondView as RecyclerView).adapter = MediaListAdapter(activity, users, 1)
            }
            7 -> {
                val activity = owner as DpActivity
                val users = value as List<UserInfo>
                activity.historyList = users
                activity.items.clear()
                activity.items.addAll(users)
                activity.setupRecyclerView()
                activity.runOnUiThread(ViewStateRunnable(activity, if (users.isEmpty()) 2 else 0))
            }
            8 -> if (value == true) {
                val activity = owner as DpDownResActivity
                activity.permissionLauncher.launch(AppUtils.requiredStoragePermissions)
            }
            9 -> (owner as HistoryFragment).applySort(value as List<Any>)
            10 -> {
                val fragment = owner as ReelsFragment
                val rows = value as List<DownloadedData>
                if (rows.isNotEmpty()) {
                    fragment.itemsMap.clear()
                    for (row in rows) fragment.itemsMap[row.postId] = row.mediaSaved
                    if (fragment.isRefreshing) fragment.refreshAdapter() else fragment.isRefreshing = true
                }
            }
            15 -> {
                val activity = owner as SavedWAActivity
                activity.adapter = MediaListAdapter(activity, value as ArrayList<*>)
                activity.binding.recyclerView.adapter = activity.adapter
            }
            14 -> {
                val activity = owner as ImageEditActivity
                activity.lifecycleScope.launch { activity.addThumbnailCoroutine(value as thumbnail.ThumbnailItem) }
            }
        }
        return Unit
    }
}
