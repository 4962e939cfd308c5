package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import space.story.saver.video.downloader.R

/** View binding of the feedback screen (layout a_feedback). */
class LoginBinding(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val txtVerySlow: MaterialTextView = root.findViewById(R.id.txtVerySlow)
    val txtNoResource: MaterialTextView = root.findViewById(R.id.txtNoResource)
    val txtNoCopyLink: MaterialTextView = root.findViewById(R.id.txtNoCopyLink)
    val txtDownloadFailed: MaterialTextView = root.findViewById(R.id.txtDownloadFailed)
    val txtTooAds: MaterialTextView = root.findViewById(R.id.txtTooAds)
    val txtNotBrowseVideo: MaterialTextView = root.findViewById(R.id.txtNotBrowseVideo)
    val txtAppCrash: MaterialTextView = root.findViewById(R.id.txtAppCrash)
    val editText: EditText = root.findViewById(R.id.editText)
    val button: View = root.findViewById(R.id.button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LoginBinding =
            LoginBinding(inflater.inflate(R.layout.a_feedback, null, false))
    }
}
