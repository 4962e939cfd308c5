/*
 * Handles a dialog button click, dismissing or keeping the dialog depending on the kind given at
 * construction.
 */
package space.story.saver.video.downloader

import android.content.DialogInterface

class DialogDismissListener : DialogInterface.OnClickListener {
    
    val kind: Int
    
    constructor(kind: Int) {
        this.kind = kind
    }
    
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                return
            }
            // Kind 1 is the only case that leaves the dialog open; every other value, including
            // any outside 0 to 6, dismisses it.
            1 -> {
                return
            }
            2 -> {
                dialog.dismiss()
                return
            }
            3 -> {
                dialog.dismiss()
                return
            }
            4 -> {
                dialog.dismiss()
                return
            }
            5 -> {
                dialog.dismiss()
                return
            }
            6 -> {
                dialog.dismiss()
                return
            }
            else -> {
                dialog.dismiss()
                return
            }
        }
    }
}
