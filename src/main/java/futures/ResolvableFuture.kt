package futures

import com.google.common.util.concurrent.AbstractFuture

/** A future settled by hand (Guava's AbstractFuture with its setters opened). */
class ResolvableFuture : AbstractFuture<Any?>() {
    public override fun set(value: Any?): Boolean = super.set(value)
    public override fun setException(throwable: Throwable): Boolean = super.setException(throwable)
}
