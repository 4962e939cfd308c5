package results

/** Told whether an action succeeded. */
fun interface ResultCallback {
    fun onResult(success: Boolean)
}
