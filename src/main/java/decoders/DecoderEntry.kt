package decoders

/** A registered decoder by what it takes ([dataClass]) and what it makes ([resourceClass]). */
class DecoderEntry(@JvmField val dataClass: Class<*>, @JvmField val resourceClass: Class<*>)
