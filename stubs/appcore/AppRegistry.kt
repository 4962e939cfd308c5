// Stand-in for FirebaseApp's component lookup: no FirebaseApp is set up here, and the one component
// the app asks for is Remote Config's (MediaFetchThread reads a flag from it).
package appcore

import config.RemoteConfigComponent

class AppRegistry private constructor() {
    fun get(type: Class<*>): Any = RemoteConfigComponent.instance

    companion object {
        private val instance = AppRegistry()

        @JvmStatic
        fun getInstance(): AppRegistry = instance
    }
}
