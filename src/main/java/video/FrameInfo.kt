package video

import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.ColorInfo

/** A ColorInfo (the library's) built from its four bundle values, with their keys. */
class FrameInfo(data: ByteArray?, byteLength: Int, width: Int, height: Int) :
    Bundleable by ColorInfo(byteLength, width, height, data) {
    companion object {
        @JvmField val KEY_BYTE_LENGTH: String = Util.intToStringMaxRadix(0)
        @JvmField val KEY_WIDTH: String = Util.intToStringMaxRadix(1)
        @JvmField val KEY_HEIGHT: String = Util.intToStringMaxRadix(2)
        @JvmField val KEY_DATA: String = Util.intToStringMaxRadix(3)
    }
}
