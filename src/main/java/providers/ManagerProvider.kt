package providers

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import modules.ManagerModule

/** Makes the split-install manager through the Play library's factory. */
class ManagerProvider(val module: ManagerModule) {
    fun get(): Any = SplitInstallManagerFactory.create(module.context)
}
