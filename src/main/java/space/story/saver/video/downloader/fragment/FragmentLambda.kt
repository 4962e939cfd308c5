package space.story.saver.video.downloader.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the home fragment as the owner of its view models.
 */
internal class FragmentLambda(private val fragment: HomeFragment) : Lambda<Fragment>(0),
    () -> Fragment {

    /**
     * Always returns the instance given at construction.
     */
    override fun invoke(): Fragment = fragment
}
