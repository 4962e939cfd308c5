package app.contracts

import contract.ActivityContract

/**
 * Keeps a contract together with the callback that goes with it.
 */
class CallbackContractPair(val contract: ActivityContract, val callback: ContractCallback)
