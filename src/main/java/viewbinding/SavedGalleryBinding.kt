package viewbinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

// Views of layout/activity_saved_gallery as SavedGalleryActivity holds them: b the empty text, c the
// list, d the toolbar; tag is the screen's number.
class SavedGalleryBinding(
    @JvmField val root: LinearLayout,
    @JvmField val b: MaterialTextView,
    @JvmField val c: RecyclerView,
    @JvmField val d: MaterialToolbar,
    @JvmField val tag: Int
)
