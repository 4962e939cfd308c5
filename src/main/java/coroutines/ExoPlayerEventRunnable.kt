package coroutines

import java.util.concurrent.CancellationException

/** A timeout raised by coroutine (the one whose time ran out). */
class ExoPlayerEventRunnable(message: String?, @JvmField val coroutine: Any?) : CancellationException(message)
