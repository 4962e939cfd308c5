package result

import androidx.activity.result.ActivityResultCallback

/**
 * Merged activity-result callback picked by kind. 11: DpActivity's permission launcher, which the
 * screen registers but never launches, so no result reaches it.
 */
class LauncherCallback(@JvmField val owner: Any, @JvmField val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
    }
}
