package contract

import androidx.activity.result.contract.ActivityResultContract

/** R8 name of androidx's ActivityResultContract, as the registry keeps it. */
typealias ActivityContract = ActivityResultContract<*, *>
