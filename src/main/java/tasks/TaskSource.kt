package tasks

/** Play services' TaskCompletionSource under the name the merged classes use. */
typealias TaskSource = com.google.android.gms.tasks.TaskCompletionSource<Any?>
