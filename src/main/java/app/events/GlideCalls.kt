package app.events

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

// Glide's request calls under the short names the image loads of this package use.
internal fun RequestManager.o(model: Any?): RequestBuilder<Drawable> = load(model)
internal fun <T> RequestBuilder<T>.n(placeholderId: Int): RequestBuilder<T> = placeholder(placeholderId)
internal fun <T> RequestBuilder<T>.c(): RequestBuilder<T> = circleCrop()
internal fun <T> RequestBuilder<T>.i(): RequestBuilder<T> = dontAnimate()
