/*
 * Shows a static placeholder layout with no logic; attachToRoot is false, so the fragment manager
 * attaches the returned view itself.
 */
package space.story.saver.video.downloader.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import space.story.saver.video.downloader.R

class PlaceholderFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_placeholder, container, false)
    }
}
