package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The app's activity-result contracts, merged by R8; [kind] picks one. Input and result are
 * untyped, as R8 left them, so a launcher held under a narrower type is cast where it is
 * registered.
 */
@Suppress("UNCHECKED_CAST")
class g0_2(val kind: Int) : ActivityResultContract<Any?, Any?>() {
    private val contract = when (kind) {
        // launch(permission) -> Boolean
        1, 3 -> ActivityResultContracts.RequestPermission()
        // launch(permissions) -> Map<String, Boolean>
        2 -> ActivityResultContracts.RequestMultiplePermissions()
        // launch(intent) -> ActivityResult
        4 -> ActivityResultContracts.StartActivityForResult()
        // launch(IntentSenderRequest) -> ActivityResult
        5 -> ActivityResultContracts.StartIntentSenderForResult()
        else -> throw IllegalArgumentException("kind $kind")
    } as ActivityResultContract<Any?, Any?>

    override fun createIntent(context: Context, input: Any?): Intent = contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = contract.parseResult(resultCode, intent)

    override fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<Any?>? =
        contract.getSynchronousResult(context, input)
}
