package kotlinx.coroutines.flow

/** A flow whose values another flow maps. */
interface m_2 : c_2
