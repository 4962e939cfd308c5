package tasks

import space.story.saver.video.downloader.fragment.ActionHandler
import space.story.saver.video.downloader.fragment.HomeFragment

/**
 * Posted to the main thread once a result card is filled (helperClasses.CardUpdater, kind 3): the
 * Home page's wait ends, its progress dialog closing with success.
 */
class UiTask(val kind: Int) : Runnable {
    override fun run() {
        val home = HomeFragment.onBackPressedHandler?.b as? HomeFragment
        if (home != null && home.isAdded) ActionHandler(home, 3).invoke(true)
    }
}
