package executors

import com.google.common.util.concurrent.AbstractFuture

/** A future completed from outside with a callable's result or failure. */
class CallableFuture : AbstractFuture<Any?>() {
    public override fun set(value: Any?): Boolean = super.set(value)
    public override fun setException(throwable: Throwable): Boolean = super.setException(throwable)
}
