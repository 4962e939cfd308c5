package util

/** A gate that waiting threads pass once it has been opened. */
class ConditionSignal {
    private var isOpen = false

    @Synchronized
    fun open(): Boolean {
        if (isOpen) return false
        isOpen = true
        (this as Object).notifyAll()
        return true
    }

    @Synchronized
    fun block() {
        while (!isOpen) (this as Object).wait()
    }
}
