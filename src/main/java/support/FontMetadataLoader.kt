package support

import android.content.Context
import androidx.core.provider.FontsContractCompat
import androidx.emoji2.text.EmojiCompat

/** Loads an emoji font through a font request and hands its metadata to [callback]. */
interface FontMetadataLoader {
    val lock: Any
    val callback: EmojiCompat.MetadataRepoLoaderCallback?
    val context: Context
    fun fetchFontInfo(): FontsContractCompat.FontInfo
    fun cleanUp()
}
