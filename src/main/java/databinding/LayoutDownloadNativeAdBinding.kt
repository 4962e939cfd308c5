package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import space.story.saver.video.downloader.R

/** Binding of the popup's ad slot (layout layout_download_native_ad); the ad stand-in fills nothing. */
class LayoutDownloadNativeAdBinding(val root: FrameLayout, val rootView: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutDownloadNativeAdBinding {
            val root = inflater.inflate(R.layout.layout_download_native_ad, null, false) as FrameLayout
            return LayoutDownloadNativeAdBinding(root, root.findViewById(R.id.native_ad_container))
        }
    }
}
