package result

import androidx.activity.result.ActivityResultCallback

/**
 * Merged activity-result callback picked by kind. 11: DpActivity's launcher, which opens the login
 * screen (TaggedClickListener kind 5); the next search reads the cookie again, so the result needs nothing.
 */
class LauncherCallback(@JvmField val owner: Any, @JvmField val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
    }
}
