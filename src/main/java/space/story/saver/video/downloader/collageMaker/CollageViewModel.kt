package space.story.saver.video.downloader.collageMaker

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import thumbnail.ThumbnailItem

/**
 * The photo editor's filter thumbnails: setBitmap makes one item per filter of the pack from the
 * square picture, and each finished item goes to the observers of liveItems, one at a time.
 */
class CollageViewModel : ViewModel() {

    /** Carries each finished thumbnail (d = observe, i = setValue). */
    val thumbnailData = ItemLiveData()

    val liveItems: ItemLiveData get() = thumbnailData

    /** The square picture the thumbnails are made from; null until the editor has decoded it. */
    var picture: Bitmap? = null

    fun load(source: Bitmap?) {
        picture = source
    }

    fun setBitmap(source: Bitmap?) {
        load(source)
        val picture = source ?: return
        for (filter in ThumbnailItem.filterPack()) {
            viewModelScope.launch(block = ThumbnailItemUpdateCoroutine(this, ThumbnailItem(filter.name, picture, filter)))
        }
    }

    /** Draws the item's thumbnail through its filter. */
    fun updateThumbnailItem(item: ThumbnailItem) {
        item.b = item.c.b(item.b!!)
    }

    class ItemLiveData : MutableLiveData<Any?>() {
        fun d(owner: LifecycleOwner, observer: Observer<in Any?>) = observe(owner, observer)

        fun i(value: Any?) = setValue(value)
    }
}
