package components

import modules.ManagerModule
import providers.ManagerProvider

/** Gives the split-install manager for its module's context. */
class ManagerComponent(module: ManagerModule) {
    val provider = ManagerProvider(module)
}
