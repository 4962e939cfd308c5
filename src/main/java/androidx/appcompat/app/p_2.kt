package androidx.appcompat.app

/** Runs tasks one at a time: a() is called when a task has finished, to start the next. */
fun interface p_2 {
    fun a()
}
