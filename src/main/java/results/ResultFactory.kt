package results

/** Builds the failed Result a continuation is resumed with. */
object ResultFactory {
    @JvmStatic
    fun failure(t: Throwable?): Result<Any?> = Result.failure(t!!)
}
