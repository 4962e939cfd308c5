/*
 * Handles clicks on the edit screen by the integer type given at construction: type 0 goes back,
 * and any other type copies the current hashtag input text to the clipboard and shows a short
 * toast.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import space.story.saver.video.downloader.R

class EditHashtagClickListener (
    private val activity: EditHashtagActivity,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Only 0 is tested, so every other value, not just 1, takes the copy branch.
        when (type) {
            0 -> activity.onBackPressed()

            else -> {
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val hashTagString = activity.binding.hashtagInput.text.toString()
                val clip = ClipData.newPlainText("Hashtag", hashTagString)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.text_copied),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }
}
