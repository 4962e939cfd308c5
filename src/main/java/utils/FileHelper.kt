package utils

import java.io.File

object FileHelper {
    /** Copies the file at path to dstPath, replacing what is there. */
    @JvmStatic
    fun copyFile(path: String, dstPath: String) {
        File(path).copyTo(File(dstPath), overwrite = true)
    }
}
