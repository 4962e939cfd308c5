/*
 * Serves the screen's two buttons: action 0 closes HResultActivity, and any other action reads the
 * input field and starts a new lookup with fetchHashtags.
 */
package space.story.saver.video.downloader.hashtaggenerator

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import space.story.saver.video.downloader.R

class ResultClickListener(
    val activity: HResultActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                val query = (activity.binding.inputField as AppCompatEditText).text.toString()
                // Only an exactly empty field is rejected; a field of spaces still goes to the
                // lookup.
                if (query == "") {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.please_enter_keyword),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // view must be non-null, since its window token hides the keyboard.
                val inputManager =
                    view!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
                // lifecycleScope ties the lookup to the activity's lifecycle; fetchHashtags moves
                // its UI work to the main thread.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    fetchHashtags(activity, query)
                }
            }
        }
    }
}
