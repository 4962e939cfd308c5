package listener

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

/** Play's install-state listener, handing each state on to onUpdate. */
interface StateUpdateListener : InstallStateUpdatedListener {
    fun onUpdate(eventData: Any?)

    override fun onStateUpdate(state: InstallState) = onUpdate(state)
}
