package com.google.android.gms.internal.measurement

import androidx.emoji2.text.flatbuffer.MetadataList
import com.downloader.PRDownloader
import java.nio.ByteBuffer

/** Merged static helper: c starts a download request, p reads an emoji font's metadata list. */
object M1_2 {
    @JvmStatic
    fun c(url: String, dirPath: String, fileName: String) = PRDownloader.download(url, dirPath, fileName)

    // MetadataListReader is package-private in emoji2, so its read is reached by reflection.
    @JvmStatic
    fun p(buffer: ByteBuffer): MetadataList =
        Class.forName("androidx.emoji2.text.MetadataListReader")
            .getDeclaredMethod("read", ByteBuffer::class.java)
            .apply { isAccessible = true }
            .invoke(null, buffer) as MetadataList
}
