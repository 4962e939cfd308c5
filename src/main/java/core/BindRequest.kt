package core

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/** An intent handed to a bound service, and the source completed once it is handled. */
interface BindRequest {
    val intent: Intent
    val completion: TaskCompletionSource<Void?>
}
