package support

/** A made view waiting to be reported: its listener (a views.ViewCallback, or null), target and view. */
class PendingViewCallback(@JvmField val listener: Any?, @JvmField val target: Any, @JvmField val view: Any)
