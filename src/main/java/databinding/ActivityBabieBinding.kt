package databinding

import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.google.android.material.card.MaterialCardView
import space.story.saver.video.downloader.R

/** Binding of the quick-download popup (layout activity_babie): the card the preview goes in. */
class ActivityBabieBinding(val root: RelativeLayout, val buttonBabie: MaterialCardView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBabieBinding {
            val root = inflater.inflate(R.layout.activity_babie, null, false) as RelativeLayout
            return ActivityBabieBinding(root, root.findViewById(R.id.button_babie))
        }
    }
}
