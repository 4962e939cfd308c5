package emojiedit

import android.text.Editable
import androidx.emoji2.text.SpannableBuilder

/**
 * The editable factory every emoji-aware EditText shares: with the layout's hidden change-watcher
 * class found, its editables keep that watcher after the emoji spans, as emoji2's builder does.
 */
class EmojiEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
        val watcher = watcherClass
        return if (watcher != null) SpannableBuilder.create(watcher, source) else super.newEditable(source)
    }

    companion object {
        @JvmField val LOCK = Any()

        @Volatile
        @JvmField
        var instance: EmojiEditableFactory? = null

        @JvmField
        var watcherClass: Class<*>? = null
    }
}
