package com.google.android.material.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import dialog.AlertBuilder
import space.story.saver.video.downloader.AllHighliteActivity
import space.story.saver.video.downloader.DialogActionClickListener2
import space.story.saver.video.downloader.DialogDismissListener
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.waSaver.SavedWAActivity

/**
 * Small app classes merged by R8; [kind] picks which one an instance is, on [b]:
 * 16 the callback a call hands its future to, 19 AllHighliteActivity's selection action mode, 20 HomeFragment's
 * hook, 22 SavedWAActivity's selection action mode. The two-view form is LoginActivity's binding of
 * layout web_login: [a] its root, [b] the WebView.
 */
class s_2 : ActionMode.Callback {

    @JvmField
    val a: Any?

    @JvmField
    val b: Any?

    @JvmField
    val kind: Int

    constructor(b: Any?, kind: Int) {
        this.a = null
        this.b = b
        this.kind = kind
    }

    constructor(root: ConstraintLayout, webView: WebView) {
        this.a = root
        this.b = webView
        this.kind = 0
    }

    /** Kind 20, told by the download and media screens; no body for it is left in the app. */
    fun o(value: Int) {
    }

    /** Kind 22: the saved-status selection offers delete and share. Kind 19: the highlights' selection, no menu (its bar's button downloads). */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        if (kind == 19) return true
        mode.menuInflater.inflate(R.menu.memu_save_gallery, menu)
        menu.findItem(R.id.action_delete).setVisible(true)
        menu.findItem(R.id.action_share).setVisible(true)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    /** Kind 22: delete asks first (DialogActionClickListener2 deletes); share sends the files that still exist. */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (kind == 19) return false
        val activity = b as SavedWAActivity
        when (item.itemId) {
            R.id.action_delete -> {
                if (activity.selectedItems.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.select_at_least_one), Toast.LENGTH_SHORT).show()
                    return true
                }
                val builder = AlertBuilder(activity, 0)
                builder.params.f = activity.getString(R.string.wa_delete_dialog_title)
                builder.setMessage(activity.getString(R.string.wa_delete_dialog_description))
                builder.params.k = true
                builder.setPositiveButton(activity.getString(R.string.wa_yes), DialogActionClickListener2(activity, 3))
                builder.setNegativeButton(activity.getString(R.string.wa_no), DialogDismissListener(2))
                builder.show()
                return true
            }
            R.id.action_share -> {
                if (activity.selectedItems.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.select_at_least_one), Toast.LENGTH_SHORT).show()
                    return true
                }
                val uris = ArrayList<Uri?>()
                for (media in activity.selectedItems) {
                    if (media.file.exists()) {
                        uris.add(FileProvider.getUriForFile(activity as Context, activity.packageName + ".provider", media.file))
                    }
                }
                val intent = Intent("android.intent.action.SEND_MULTIPLE")
                intent.setType("*/*")
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris)
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.wa_share)))
                return true
            }
        }
        return false
    }

    /** Kind 22: leaving the mode clears the selection and redraws the list. Kind 19: the highlights' grid redraws without check marks. */
    override fun onDestroyActionMode(mode: ActionMode) {
        if (kind == 19) {
            (b as AllHighliteActivity).apply { actionMode = null; notifyAdapter() }
            return
        }
        val activity = b as SavedWAActivity
        activity.actionMode = null
        if (activity.selectedItems.isNotEmpty()) {
            activity.selectedItems.clear()
            activity.adapter?.notifyDataSetChanged()
        }
    }
}
