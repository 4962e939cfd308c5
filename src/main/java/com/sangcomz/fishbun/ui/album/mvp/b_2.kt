package com.sangcomz.fishbun.ui.album.mvp

import android.os.Handler

/** The album screen's presenter; [c] posts its results to the UI thread. */
class b_2(@JvmField val c: Poster) {
    class Poster(@JvmField val handler: Handler)
}
