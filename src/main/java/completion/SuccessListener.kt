package completion

import com.google.android.gms.tasks.OnSuccessListener

/** The app's name for a Task's success listener. */
interface SuccessListener<T> : OnSuccessListener<T>
