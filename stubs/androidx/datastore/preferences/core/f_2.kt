// Stand-in for DataStore's preference store factory (androidx.datastore is not in this build),
// under the shrunk name the merged app code calls: a store is its corruption handler and file.
package androidx.datastore.preferences.core

import java.io.File

class f_2(val corruptionHandler: Any?, val file: File) {
    companion object {
        /** Makes the store kept in the file [produceFile] gives. */
        @JvmStatic
        fun a(corruptionHandler: Any?, produceFile: () -> File): f_2 = f_2(corruptionHandler, produceFile())
    }
}
