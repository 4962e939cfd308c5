package util

/** A cached resource and the bytes it takes (Glide's Resource role). */
interface Resource {
    fun getSize(): Int
}
