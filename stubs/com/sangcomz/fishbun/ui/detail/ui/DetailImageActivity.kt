// Stand-in for FishBun's image detail screen (io.github.sangcomz:fishbun is not served here): only
// the title text that helperClasses.TaskRunnable's kind 3 sets.
package com.sangcomz.fishbun.ui.detail.ui

import android.app.Activity
import android.widget.TextView

class DetailImageActivity : Activity() {
    @JvmField
    var d: TextView? = null
}
