package androidx.activity

import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** A component activity with the two back-press steps the posted tasks call from outside. */
open class q_2 : ComponentActivity() {
    companion object {
        /** Once the activity is created, hands the platform's back-invoked dispatcher (API 33+) to [dispatcher]. */
        @JvmStatic
        fun `_access$addObserverForBackInvoker`(activity: q_2, dispatcher: OnBackPressedDispatcher) {
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
                }
            })
        }

        /** The activity's own back press. */
        @JvmStatic
        fun `access$onBackPressed$s1027565324`(activity: q_2) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
