// Stand-in for FishBun's selection-mark kinds (io.github.sangcomz:fishbun is not served here),
// under the shrunk name the app uses: [e] is the empty mark.
package com.sangcomz.fishbun.util

import android.graphics.drawable.Drawable

open class b_2 {
    class Text(@JvmField val text: String) : b_2()
    class Icon(@JvmField val drawable: Drawable) : b_2()

    companion object {
        @JvmField
        val e = b_2()
    }
}
