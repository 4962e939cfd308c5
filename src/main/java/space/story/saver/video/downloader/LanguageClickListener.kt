/*
 * Handles a tap on a language row by storing that row's value in the shared selection holder and
 * asking the activity's adapter to redraw the rows.
 */
package space.story.saver.video.downloader

import android.annotation.SuppressLint
import android.view.View
import kotlin.jvm.internal.Ref

class LanguageClickListener(val selectedLanguageRef: Ref.ObjectRef<String>, val language: KeyValue, val activity: LanguageActivity, val mode: Int) : View.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View) {
        // Mode 0 is the radio button, mode 1 the card; both select the language
        when (mode) {
            0 -> {
                // The holder is shared with the item binder, so the refresh redraws every row
                // against the new value; a null adapter skips the redraw.
                selectedLanguageRef.element = language.value
                activity.adapter?.notifyDataSetChanged()
            }
            else -> {
                selectedLanguageRef.element = language.value
                activity.adapter?.notifyDataSetChanged()
            }
        }
    }
}
