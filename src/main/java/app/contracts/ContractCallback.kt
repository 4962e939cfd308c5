package app.contracts

import androidx.activity.result.ActivityResultCallback

/** An activity-result callback taking the result untyped, as R8 left the app's callbacks. */
interface ContractCallback : ActivityResultCallback<Any?>
