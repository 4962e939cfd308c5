/*
 * Handles clicks on the main hashtag screen: type 0 goes back, and any other type reads the typed
 * category and opens HResultActivity with it, unless the field is empty.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.content.Intent
import android.view.View
import android.widget.Toast
import space.story.saver.video.downloader.R

class HMainClickListener (
    private val activity: HMainActivity,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> activity.onBackPressed()

            else -> {
                val catTitle = activity.binding.hashtagInput.text.toString()

                // Only an exactly empty string is refused; text made only of spaces passes and is
                // sent on.
                if(catTitle == "") {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_empty_field),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                } else {
                    val intent = Intent(activity, HResultActivity::class.java)
                    // HResultActivity reads these two extra keys, so the names must match there.
                    intent.putExtra("catTitle", catTitle)
                    intent.putExtra("toolbarName", activity.binding.toolbar.toolbar.title)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
