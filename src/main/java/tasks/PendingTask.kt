package tasks

/** Play services' Task under the name the merged classes use. */
typealias PendingTask = com.google.android.gms.tasks.Task<Any?>
