/*
 * Supplies coroutine dispatchers to a component container. Each of the four shared instances in
 * the companion carries a kind. provide() looks up the Executor registered under the qualifier for
 * that kind and wraps it with asDispatcher.
 */
package app.executor

import container.ActivityBinding
import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.LightweightQualifier
import qualifiers.LiteQualifier
import components.Component
import components.Qualified
import java.util.concurrent.Executor
import coroutines.CoroutineBuilders

class ExecutorProvider(@JvmField val kind: Int) : Component {
    companion object {
        @JvmField
        val blockingExecutor = ExecutorProvider(0)
        @JvmField
        val liteExecutor = ExecutorProvider(1)
        @JvmField
        val backgroundExecutor = ExecutorProvider(2)
        /**
         * uiExecutor uses kind 3, which has no branch of its own and so falls to the else branch
         * of provide().
         */
        @JvmField
        val uiExecutor = ExecutorProvider(3)
    }

    override fun provide(container: ActivityBinding): Any? {
        // Kinds 0, 1 and 2 map to the blocking, lightweight and background qualifiers. Any other
        // kind, 3 included, gets the executor bound to LiteQualifier.
        when (kind) {
            0 -> {
                val executor =
                    container.get(Qualified(BlockingQualifier::class.java, Executor::class.java))
                // A null or non-Executor result from the container makes this cast throw.
                return CoroutineBuilders.asDispatcher(executor as Executor)
            }
            1 -> {
                val executor =
                    container.get(Qualified(LightweightQualifier::class.java, Executor::class.java))
                return CoroutineBuilders.asDispatcher(executor as Executor)
            }
            2 -> {
                val executor =
                    container.get(Qualified(BackgroundQualifier::class.java, Executor::class.java))
                return CoroutineBuilders.asDispatcher(executor as Executor)
            }
            else -> {
                val executor =
                    container.get(Qualified(LiteQualifier::class.java, Executor::class.java))
                return CoroutineBuilders.asDispatcher(executor as Executor)
            }
        }
    }
}
