package tasks

/** Play services' OnCompleteListener under the name the merged classes use. */
typealias CompletionListener = com.google.android.gms.tasks.OnCompleteListener<Any?>
