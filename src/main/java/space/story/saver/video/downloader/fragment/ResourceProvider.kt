/*
 * Supplies a value chosen by kind for HomeFragment: kind 0 returns the SplitInstallManager from a
 * process-wide component, kinds 1 to 3 return specific message strings, and any other kind returns
 * the captcha retrieval error string.
 */
package space.story.saver.video.downloader.fragment

import com.google.android.play.core.splitinstall.SplitInstallManager
import components.ManagerComponent
import modules.ManagerHolder
import modules.ManagerModule
import providers.ManagerProvider
import space.story.saver.video.downloader.R

class ResourceProvider(val fragment: HomeFragment, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val context = fragment.requireActivity()
                // the shared component is created only once
                val component = synchronized(ManagerHolder::class.java) {
                    if (ManagerHolder.instance == null) {
                        val module = ManagerModule(context.applicationContext ?: context)
                        ManagerHolder.instance = ManagerComponent(module)
                    }
                    ManagerHolder.instance
                }
                val manager = (component.provider as ManagerProvider).get() as SplitInstallManager
                return manager
            }
            1 -> return fragment.getString(R.string.video_not_found)
            2 -> return fragment.getString(R.string.you_shared_this_post)
            3 -> return fragment.getString(R.string.please_check_the_captcha_using_gram_au)
            else -> return fragment.getString(R.string.captcha_retrieve_error)
        }
    }
}
