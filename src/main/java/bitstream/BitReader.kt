package bitstream

import com.google.android.exoplayer2.util.ParsableBitArray

/** Reads bits from data (the first limit bytes), through ExoPlayer's ParsableBitArray. */
class BitReader(limit: Int, @JvmField val data: ByteArray) {
    private val bits = ParsableBitArray(data, limit)

    fun setPosition(position: Int) = bits.setPosition(position)

    fun readBits(count: Int): Int = bits.readBits(count)

    fun skipBits(count: Int) = bits.skipBits(count)
}
