package json

import android.util.JsonWriter
import java.io.Writer

/** What a JSON data encoder was built with: encoders by class, the fallback, and whether nulls are left out. */
class JsonEncoderConfig(
    @JvmField val objectEncoders: Map<Class<*>, Any>,
    @JvmField val valueEncoders: Map<Class<*>, Any>,
    @JvmField val fallbackEncoder: Any?,
    @JvmField val ignoreNullValues: Boolean
)

/** Writes values as JSON to [out]: numbers, booleans, strings, maps, collections and arrays. */
class JsonEncoderContext(
    out: Writer,
    val objectEncoders: Map<Class<*>, Any>,
    val valueEncoders: Map<Class<*>, Any>,
    val fallbackEncoder: Any?,
    val ignoreNullValues: Boolean
) {
    @JvmField
    val writer = JsonWriter(out)

    fun add(value: Any?): JsonEncoderContext {
        when (value) {
            null -> writer.nullValue()
            is Boolean -> writer.value(value)
            is Number -> writer.value(value)
            is CharSequence, is Char, is Enum<*> -> writer.value(value.toString())
            is Map<*, *> -> {
                writer.beginObject()
                for ((key, item) in value) {
                    if (item == null && ignoreNullValues) continue
                    writer.name(key.toString())
                    add(item)
                }
                writer.endObject()
            }
            is Iterable<*> -> {
                writer.beginArray()
                value.forEach { add(it) }
                writer.endArray()
            }
            is Array<*> -> add(value.asList())
            else -> writer.value(value.toString())
        }
        return this
    }

    fun close() = writer.flush()
}
