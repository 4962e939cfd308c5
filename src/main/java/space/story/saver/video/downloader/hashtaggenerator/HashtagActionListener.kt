/*
 * Handles a tap on one result row. Action 0 copies the pair to the clipboard in the form set by
 * the adapter's requestOptions. Any other action opens EditHashtagActivity with the mode, hashtag
 * and caption as extras.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import space.story.saver.video.downloader.R
import space.story.saver.video.downloader.ResultListAdapter

class HashtagActionListener(
    val activity: HResultActivity,
    val tag: ResultListAdapter,
    val hashtag: HashtagPair,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // "Hashtags" copies only keyword, and "Captions" copies only category, which holds
                // the caption text. Any other value copies both, so category "Sunset" and keyword
                // "#sun" give "Sunset", a blank line, then "#sun".
                clipboard.setPrimaryClip(
                    if (tag.requestOptions == "Hashtags") ClipData.newPlainText(
                        "Hashtag",
                        hashtag.keyword
                    )
                    else if (tag.requestOptions == "Captions") ClipData.newPlainText(
                        "Caption",
                        hashtag.category
                    ) else ClipData.newPlainText(
                        "Hashtag",
                        hashtag.category + "\n\n" + hashtag.keyword
                    )
                )
                Toast.makeText(activity, activity.getString(R.string.copied), Toast.LENGTH_SHORT)
                    .show()
            }
            else -> {
                val intent = Intent(activity, EditHashtagActivity::class.java)
                // The cast needs requestOptions to hold a String when the row is tapped.
                intent.putExtra("type", tag.requestOptions as String)
                intent.putExtra("Hashtag", hashtag.keyword)
                intent.putExtra("caption", hashtag.category)
                activity.startActivity(intent)
            }
        }
    }
}
