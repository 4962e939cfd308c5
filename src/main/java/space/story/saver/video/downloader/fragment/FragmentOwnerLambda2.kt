package space.story.saver.video.downloader.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the stories fragment as the owner of its view models.
 */
internal class FragmentOwnerLambda2(private val fragment: StoriesFragment) : Lambda<Fragment>(0),
    () -> Fragment {

    /**
     * Always returns the instance given at construction.
     */
    override fun invoke(): Fragment = fragment
}
