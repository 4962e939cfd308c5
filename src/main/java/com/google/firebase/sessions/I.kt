package com.google.firebase.sessions

import kotlinx.coroutines.flow.d_2

/** Passes each value, mapped by [mapper], on to [collector]. */
class I(private val collector: d_2, private val mapper: L_2) : d_2 {
    override suspend fun emit(value: Any?) {
        collector.emit(mapper.a(value))
    }
}
