package common

import android.view.View
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/**
 * Binding of a hashtag result card: the card, its caption (title), copy (subtitle) and edit
 * (footer) texts and its tag cloud; [kind] is the layout variant the caller names.
 */
class MultiViewBinding(
    cardView: MaterialCardView,
    @JvmField val title: MaterialTextView,
    @JvmField val subtitle: MaterialTextView,
    @JvmField val footer: MaterialTextView,
    @JvmField val tagCloud: View,
    @JvmField val kind: Int
) {
    @JvmField
    val root: View = cardView
}
