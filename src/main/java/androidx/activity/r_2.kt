package androidx.activity

/** A posted fully-drawn check of [reporter]. */
class r_2(@JvmField val reporter: FullyDrawnReporter) {
    companion object {
        /** Runs the reporter's own check, private in the library, so reached by reflection. */
        @JvmStatic
        fun a(task: r_2) {
            (FullyDrawnReporter::class.java.getDeclaredField("reportRunnable")
                .apply { isAccessible = true }
                .get(task.reporter) as Runnable).run()
        }
    }
}
