/*
 * Displays a chosen bitmap in the editor, marks its thumbnail as selected and closes the progress
 * dialog. Being a suspend function type, an instance can be passed straight to a coroutine builder
 * that takes a CoroutineScope block.
 */
package space.story.saver.video.downloader.imageeditor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import util.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope

class ApplyBitmapCoroutine(
    val activity: ImageEditActivity, val bitmap: Bitmap, val adapter: ThumbnailAdapter,
    val position: Int, val pDialog: AlertDialog,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val requestManager: RequestManager =
            Glide.with(activity)
        val requestBuilder: RequestBuilder<Drawable> =
            requestManager.`as`(Drawable::class.java).load(bitmap)
        requestBuilder.apply(
            RequestOptions.diskCacheStrategyOf(
                DiskCacheStrategy.c
            )
        ).into(activity.binding.photoView)
        // Sets the bitmap directly as well, so it shows at once while the Glide request completes
        // later.
        activity.binding.photoView.setImageBitmap(bitmap)
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        if (pDialog.isShowing) pDialog.dismiss()
    }
}
