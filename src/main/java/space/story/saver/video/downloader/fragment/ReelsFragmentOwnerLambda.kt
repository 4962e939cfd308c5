/*
 * Returns the same ReelsFragment on every call, acting as the owner producer that
 * ReelsStoreOwnerLambda wraps.
 */
package space.story.saver.video.downloader.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ReelsFragmentOwnerLambda(private val fragment: ReelsFragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
