package storage

import java.io.File

/** The app's crash-report files: filesDir and a folder per session. */
class FileStore(@JvmField val filesDir: File) {
    fun sessionFile(sessionId: String, name: String): File =
        File(File(filesDir, "sessions/$sessionId").apply { mkdirs() }, name)
}
