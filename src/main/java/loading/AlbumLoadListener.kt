package loading

import com.google.common.util.concurrent.FutureCallback

/** Waits for the album-list future. */
interface AlbumLoadListener : FutureCallback<Any?>
