package androidx.datastore.preferences.protobuf

/** An immutable run of bytes: size() and the byte at an index, c(i). */
class j_2(private val bytes: ByteArray) {
    fun size(): Int = bytes.size
    fun c(index: Int): Byte = bytes[index]
}
