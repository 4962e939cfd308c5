// Stand-in for FishBun's picker screen (io.github.sangcomz:fishbun is not served here), which an
// album of FishBun's own album list opens. The album stand-in shows no list, so this screen picks
// nothing: it returns at once, cancelled.
package com.sangcomz.fishbun.ui.picker

import android.app.Activity
import android.os.Bundle

class PickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
