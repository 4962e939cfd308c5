package com.bumptech.glide

import android.content.Context
import android.net.Uri

object d_2 {
    // One column of a document as text; null when the query fails or the value is null.
    @JvmStatic
    fun r(context: Context, uri: Uri, column: String): String? = try {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { c ->
            if (c.moveToFirst() && !c.isNull(0)) c.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }

    // The font file at [uri] mapped into memory, or null when it cannot be opened.
    @JvmStatic
    fun q(context: Context, uri: Uri): java.nio.MappedByteBuffer? =
        androidx.core.graphics.TypefaceCompatUtil.mmap(context, null, uri) as java.nio.MappedByteBuffer?

    // The device's emoji font config, or null when no downloadable-font provider is installed.
    @JvmStatic
    fun j(context: Context): fonts.FontConfig? =
        androidx.emoji2.text.DefaultEmojiCompatConfig.create(context)?.let { fonts.FontConfig(fonts.EmojiCompatLoader(it)) }
}
