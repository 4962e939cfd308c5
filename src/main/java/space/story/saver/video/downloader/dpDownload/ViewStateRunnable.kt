/*
 * Sets one of four display states on DpActivity's layout when run, so it can be posted to the UI
 * thread, where view changes must happen. Mode 0 shows the results and hides the progress and
 * empty views, and mode 1 shows the progress indicator over a hidden result layout. Mode 2 shows
 * only the empty layout, and any other mode toggles the progress indicator alone.
 */
package space.story.saver.video.downloader.dpDownload

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.progressindicator.CircularProgressIndicator

// Switches the visibility of the progress, empty and result views of DpActivity
class ViewStateRunnable(
    val activity: DpActivity, val mode: Int
) : Runnable {

    override fun run() {
        when (this.mode) {
            0 -> {
                (activity.binding.progressIndicator as CircularProgressIndicator).setVisibility(View.GONE);
                (activity.binding.emptyLayout as LinearLayoutCompat).setVisibility(View.GONE);
                (activity.binding.resultLayout as LinearLayout).setVisibility(View.VISIBLE);
                (activity.binding.contentFrame as FrameLayout).setVisibility(View.VISIBLE);
            }

            1 -> {
                (activity.binding.emptyLayout as LinearLayoutCompat).setVisibility(View.GONE);
                (activity.binding.resultLayout as LinearLayout).setVisibility(View.GONE);
                (activity.binding.progressIndicator as CircularProgressIndicator).setVisibility(View.VISIBLE);
                (activity.binding.contentFrame as FrameLayout).setVisibility(View.VISIBLE);
            }

            // The progress indicator is not touched in this mode, so it keeps whatever visibility
            // it had before.
            2 -> {
                (activity.binding.resultLayout as LinearLayout).setVisibility(View.GONE);
                (activity.binding.contentFrame as FrameLayout).setVisibility(View.GONE);
                (activity.binding.emptyLayout as LinearLayoutCompat).setVisibility(View.VISIBLE);
            }

            else -> {
                // Only VISIBLE counts as shown, so an INVISIBLE indicator becomes VISIBLE here
                // rather than GONE.
                if ((activity.binding.progressIndicator as CircularProgressIndicator).getVisibility() == View.VISIBLE) {
                    (activity.binding.progressIndicator as CircularProgressIndicator).setVisibility(View.GONE);
                } else {
                    (activity.binding.progressIndicator as CircularProgressIndicator).setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
