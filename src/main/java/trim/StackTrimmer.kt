package trim

/** Shortens a long stack trace. */
interface StackTrimmer {
    fun trimStackTrace(list: Array<StackTraceElement>): Array<StackTraceElement>
}
