package kotlinx.coroutines.flow

/** A flow under its short name: collecting it hands each value to [collector]. */
interface c_2 {
    suspend fun n(collector: FlowCollector<Any?>)
}
