package E7

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import space.story.saver.video.downloader.SavedGalleryActivity

// Merged lambda class: kind 5 is a screen's back press (PrivacyPolicyActivity), kind 6 the saved
// gallery's observer of its file list (SavedGalleryActivity).
class c_2(@JvmField val owner: Any, @JvmField val kind: Int) : OnBackPressedCallback(true), (Any?) -> Any? {
    override fun handleOnBackPressed() {
        (owner as Activity).finish()
    }

    override fun invoke(value: Any?): Any? {
        val activity = owner as SavedGalleryActivity
        @Suppress("UNCHECKED_CAST")
        activity.adapter.items = ArrayList(value as List<Any>)
        activity.adapter.notifyDataSetChanged()
        return Unit
    }
}
