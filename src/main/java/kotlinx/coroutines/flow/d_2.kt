package kotlinx.coroutines.flow

/** The flow collector under its short name. */
typealias d_2 = FlowCollector<Any?>
