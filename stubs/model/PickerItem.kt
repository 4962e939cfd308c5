// Stand-in for FishBun's picker list items (io.github.sangcomz:fishbun is not served here), under
// the names the app's picker adapter gives them.
package model

import android.net.Uri

/** A picker row; [id] is its stable id. */
open class PickerItem(@JvmField val id: Long)

/** An image row: [position] is its place in the selection (-1: not picked). */
class PickerImageItem(
    id: Long,
    @JvmField val uri: Uri,
    @JvmField val position: Int,
    @JvmField val style: PickerItemStyle
) : PickerItem(id)

/** The selection mark's colours; [iconMode] 1 shows the done icon instead of the number. */
class PickerItemStyle(
    @JvmField val circleColor: Int,
    @JvmField val textColor: Int,
    @JvmField val strokeColor: Int,
    @JvmField val iconMode: Int
)
