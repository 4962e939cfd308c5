package futures

/** Settles the future it is linked to; tag names the source of the future. */
class Completer {
    var tag: Any? = null
    var future: SafeFuture? = null
    var cancellationFuture: ResolvableFuture? = null

    fun set(value: Any?): Boolean = future?.delegate?.set(value) ?: false
    fun setException(t: Throwable): Boolean = future?.delegate?.setException(t) ?: false
    fun setCancelled(): Boolean = future?.delegate?.cancel(true) ?: false
}
