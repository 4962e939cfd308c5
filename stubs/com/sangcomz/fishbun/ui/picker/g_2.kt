// Stand-in for FishBun's picker image row holder (io.github.sangcomz:fishbun is not served here),
// under its shrunk name: [a] loads the image, [b] hears the taps, [c] the image, [d] its mark.
package com.sangcomz.fishbun.ui.picker

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sangcomz.fishbun.util.RadioWithTextButton
import listener.OnPickerActionListener
import loader.DetailHost
import space.story.saver.video.downloader.R

class g_2(view: View, @JvmField val a: DetailHost, @JvmField val b: OnPickerActionListener) : RecyclerView.ViewHolder(view) {
    @JvmField
    val c: ImageView = view.findViewById(R.id.img_thumb_image)

    @JvmField
    val d: RadioWithTextButton = view.findViewById(R.id.btn_thumb_count)
}
