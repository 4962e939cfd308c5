package core

import android.graphics.Typeface
import androidx.emoji2.text.MetadataRepo
import androidx.emoji2.text.flatbuffer.MetadataList

// emoji2's metadata repository of a typeface and its read metadata list. That constructor is
// private in emoji2, so it is reached by reflection.
fun EmojiMetadata(typeface: Typeface, metadataList: MetadataList): MetadataRepo =
    MetadataRepo::class.java.getDeclaredConstructor(Typeface::class.java, MetadataList::class.java)
        .apply { isAccessible = true }
        .newInstance(typeface, metadataList)
