package app.events

import java.io.File
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject
import storage.FileStore

/** Writes a session's user data (id, custom keys, entries) as JSON files in its session folder. */
class UserDataStore(@JvmField val fileStore: FileStore) {
    /** Lists delivered for an app id, newest last. */
    private val delivered = HashMap<String, MutableList<Any>>()

    fun writeCustomKeys(sessionId: String, keys: Map<String, String>, internal: Boolean) =
        write(fileStore.sessionFile(sessionId, if (internal) "internal-keys" else "keys"), JSONObject(keys).toString())

    fun writeEntries(sessionId: String, entries: List<*>) =
        write(fileStore.sessionFile(sessionId, "rollouts-state"), JSONArray(entries).toString())

    fun deliver(appId: String, userData: MutableList<Any>) = synchronized(delivered) {
        delivered.getOrPut(appId) { ArrayList() }.addAll(userData)
    }

    private fun write(file: File, text: String) = file.writeText(text, CHARSET)

    companion object {
        @JvmField val CHARSET: Charset = Charsets.UTF_8
    }
}
