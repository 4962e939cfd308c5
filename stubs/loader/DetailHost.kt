// Stand-in for FishBun's image adapter (io.github.sangcomz:fishbun is not served here), under the
// name the app's picker adapter gives it: it loads a picked image into a view.
package loader

import android.net.Uri
import android.widget.ImageView

interface DetailHost {
    fun bindImage(target: ImageView, uri: Uri)
}
