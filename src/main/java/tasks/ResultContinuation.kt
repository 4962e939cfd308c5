package tasks

/** Play services' SuccessContinuation under the name the merged classes use. */
typealias ResultContinuation = com.google.android.gms.tasks.SuccessContinuation<Any?, Any?>
