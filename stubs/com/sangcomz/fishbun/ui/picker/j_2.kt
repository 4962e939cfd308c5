// Stand-in for FishBun's picker presenter (io.github.sangcomz:fishbun is not served here), under the
// shrunk name the app calls: it only keeps the images that a finished load hands it.
package com.sangcomz.fishbun.ui.picker

class j_2 {
    val images = ArrayList<Any?>()

    companion object {
        /** A load finished: the picker's list becomes [list]. */
        @JvmStatic
        fun a(presenter: j_2?, list: List<*>) {
            presenter?.images?.apply {
                clear()
                addAll(list)
            }
        }
    }
}
