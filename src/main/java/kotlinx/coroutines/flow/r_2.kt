package kotlinx.coroutines.flow

import kotlin.jvm.internal.Ref

/** dropWhile's collector: values are dropped while predicate holds; from the first that fails it, all are emitted. */
class r_2(
    private val matched: Ref.BooleanRef,
    private val collector: FlowCollector<Any?>,
    private val predicate: suspend (Any?) -> Boolean
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (matched.element) {
            collector.emit(value)
        } else if (!predicate(value)) {
            matched.element = true
            collector.emit(value)
        }
    }
}
