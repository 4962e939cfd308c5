// Stand-in for FishBun's end of the selection animation (io.github.sangcomz:fishbun is not served
// here), under the shrunk name: a row that was unpicked tells the listener.
package com.sangcomz.fishbun.ui.picker

class f_2(val isSelected: Boolean, val holder: g_2) : Runnable {
    override fun run() {
        if (!isSelected) {
            holder.b.onDeselect()
        }
    }
}
