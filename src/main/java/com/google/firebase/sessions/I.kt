package com.google.firebase.sessions

import kotlinx.coroutines.flow.FlowCollector

/** Passes each value, mapped by [mapper], on to [collector]. */
class I(private val collector: FlowCollector<Any?>, private val mapper: L_2) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(mapper.a(value))
    }
}
