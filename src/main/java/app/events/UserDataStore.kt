package app.events

import java.io.File
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

/** Writes a session's user data (user id, custom keys, entries) as JSON files under [fileStore]. */
class UserDataStore(@JvmField val fileStore: SessionFileStore) {

    fun writeCustomKeys(sessionId: String, keys: Map<String, String>, internal: Boolean) {
        val name = if (internal) "internal-keys" else "keys"
        fileStore.sessionFile(sessionId, name).writeText(JSONObject(keys).toString(), CHARSET)
    }

    fun writeEntries(sessionId: String, entries: List<*>) {
        fileStore.sessionFile(sessionId, "rollouts-state").writeText(JSONArray(entries).toString(), CHARSET)
    }

    /** Delivers [entries] for the session [sessionId]. */
    fun deliver(sessionId: String, entries: List<*>) = writeEntries(sessionId, entries)

    companion object {
        @JvmField val CHARSET: Charset = Charsets.UTF_8
    }
}

/** One folder per session under [root]. */
class SessionFileStore(@JvmField val root: File) {
    fun sessionFile(sessionId: String, name: String): File = File(File(root, sessionId).apply { mkdirs() }, name)
}

/** The JSON object the user id is written into. */
class UserDataJson : JSONObject()
