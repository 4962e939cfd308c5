package result

import com.google.android.gms.tasks.OnSuccessListener

/** A task success listener. */
typealias SuccessListener = OnSuccessListener<Any?>
