/*
 * Returns the same HistoryFragment on every call, serving as the owner producer that
 * StoreOwnerLambda wraps.
 */
package space.story.saver.video.downloader.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentOwnerLambda(private val fragment: HistoryFragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
