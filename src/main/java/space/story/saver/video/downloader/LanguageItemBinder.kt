/*
 * Binds one language row: it finds the radio button and title in the card, shows the language
 * name, marks the row when its value equals the shared selection, and gives both the button and
 * the card a listener that changes that selection.
 */
package space.story.saver.video.downloader

import android.support.v4.media.session.b_2
import android.view.View
import android.widget.RadioButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.internal.Ref

class LanguageItemBinder(val selectedLanguageRef: Ref.ObjectRef<String>, val activity: LanguageActivity) :
    (Any, Any, Any) -> Unit {

    override fun invoke(itemView: Any, model: Any, position: Any) {
        val view = itemView as View
        // A missing view fails at once with the resource name of the absent ID instead of binding
        // a partial row.
        val radioButton = b_2.j(view, R.id.radioButton) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.radioButton)))
        val title = b_2.j(view, R.id.titleTextView) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.titleTextView)))
        val cardView = view as MaterialCardView

        model as KeyValue
        title.text = model.key
        // Both branches set the stroke and check state, so a rebound view never keeps the previous
        // row's look.
        if (selectedLanguageRef.element == model.value) {
            cardView.strokeWidth = 2
            radioButton.isChecked = true
        } else {
            cardView.strokeWidth = 0
            radioButton.isChecked = false
        }
        radioButton.setOnClickListener(LanguageClickListener(selectedLanguageRef, model, activity, 0))
        cardView.setOnClickListener(LanguageClickListener(selectedLanguageRef, model, activity, 1))
    }
}
