package modules

import android.content.Context

/** The context the shared split-install manager is made for. */
class ManagerModule(val context: Context)
