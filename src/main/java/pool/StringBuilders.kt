package pool

import app.data.insert.TypedHolder
import java.util.function.Supplier

/** The shared pool of StringBuilders (a TypedHolder of kind 23): borrowed for building text, released for reuse. */
object StringBuilders {
    @JvmField
    val builderPool = TypedHolder(Supplier { StringBuilder(1024) })

    @JvmStatic
    fun borrow(): StringBuilder = builderPool.obtain() as StringBuilder

    /** Returns the builder's text; a builder of at most 8192 characters is emptied and pooled again. */
    @JvmStatic
    fun release(sb: StringBuilder): String {
        val text = sb.toString()
        if (sb.length <= 8192) {
            sb.delete(0, sb.length)
            builderPool.recycle(sb)
        }
        return text
    }
}
