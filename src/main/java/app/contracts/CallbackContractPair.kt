/*
 * Pairs an activity result contract with the callback that handles its result.
 */
package app.contracts

import androidx.activity.result.contract.ActivityResultContract

class CallbackContractPair(val contract: ActivityResultContract<*, *>, val callback: ContractCallback)
