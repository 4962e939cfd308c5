package org.apache.commons.lang3.concurrent

import space.story.saver.video.downloader.fragment.HomeFragment
import space.story.saver.video.downloader.fragment.WebLoginFragment

/**
 * The app's UI-thread runnables, merged by R8; [kind] picks the action on [owner]. 4: the home
 * page shows its loading button while a post is fetched; 5: the browser page shows that a
 * download started.
 */
class c_2(val owner: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (owner as HomeFragment).showLoadingButton()
            5 -> WebLoginFragment.animateOut(owner as WebLoginFragment)
        }
    }
}
