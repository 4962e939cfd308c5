package jobs

import fetch.SettingsSync
import holders.TaggedHolder
import java.util.concurrent.Callable

/** Kind 4: fetches the settings for the holder's settings sync (its primary). */
class TaggedCallable(private val holder: TaggedHolder, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? = (holder.primary as SettingsSync).fetchSettings()
}
