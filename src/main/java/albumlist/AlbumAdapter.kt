package albumlist

import android.app.Activity

/** The picker's album list: the activity it opens albums from and the albums it shows. */
class AlbumAdapter(@JvmField val activity: Activity, @JvmField val items: List<Any?>)
