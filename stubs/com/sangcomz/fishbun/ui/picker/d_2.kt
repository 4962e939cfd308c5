// Stand-in for FishBun's picker row taps (io.github.sangcomz:fishbun is not served here), under
// the shrunk name: kind 0 is the mark, 1 the image.
package com.sangcomz.fishbun.ui.picker

import android.view.View

class d_2(val adapter: Any?, val holder: g_2, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            holder.b.onClickThumbCount(holder.adapterPosition)
        } else {
            holder.b.onClickImage(holder.adapterPosition)
        }
    }
}
