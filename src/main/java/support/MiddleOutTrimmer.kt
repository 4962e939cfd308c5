package support

import trim.StackTrimmer

/** Keeps the first and the last 512 frames of a trace longer than 1024 and drops the middle. */
class MiddleOutTrimmer : StackTrimmer {
    override fun trimStackTrace(list: Array<StackTraceElement>): Array<StackTraceElement> {
        if (list.size <= 1024) {
            return list
        }
        return list.copyOfRange(0, 512) + list.copyOfRange(list.size - 512, list.size)
    }
}
