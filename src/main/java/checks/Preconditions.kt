package checks

/** Argument and thread checks; the thread check is Play services' own. */
object Preconditions {
    @JvmStatic
    fun checkNotMainThread(message: String) =
        com.google.android.gms.common.internal.Preconditions.checkNotMainThread(message)

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: Any?): T = value ?: throw NullPointerException(message.toString())
}
