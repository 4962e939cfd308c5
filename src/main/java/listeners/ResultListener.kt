package listeners

// The failure side of a Play task (OnFailureListener), as the merged result handlers implement it.
typealias ResultListener = com.google.android.gms.tasks.OnFailureListener
