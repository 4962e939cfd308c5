package paths

import android.app.Activity
import android.net.Uri
import com.google.crypto.tink.shaded.protobuf.a0_2

/** Resolves a picked image's Uri to a file path (kind 3: an image returned by the cropper). */
class PathResolver(val activity: Activity, val kind: Int) {
    fun getPath(uri: Uri?): String? = uri?.let { a0_2.i(activity, it) }
}
