package dispatch

/** The dispatcher a holder starts with. */
object Dispatchers {
    @JvmField
    val initial = Dispatcher()
}
