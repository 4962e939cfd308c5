package callbacks

/** Told the result of a load that succeeded. */
interface SuccessCallback {
    fun onSuccess(result: Any?)
}
