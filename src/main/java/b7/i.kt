package b7

/** The collection helper the permission code calls: q0 is the first element of an array. */
object i {
    @JvmStatic
    fun q0(array: Array<out Any?>): Any? = array.first()
}
