package tasks

/** Told when a task is done, so the request that waited on it can be dropped. */
interface ItemListener {
    fun removeCall(event: Event)
}
