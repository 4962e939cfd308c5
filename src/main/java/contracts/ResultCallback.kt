package contracts

import app.functional.Transform

/**
 * Merged callback: [kind] picks what a delivered value does for [owner].
 * 13: the home page's Facebook download was handed to the system downloader; the result card
 * already shows it, so nothing more is done.
 */
class ResultCallback(@JvmField val owner: Any, @JvmField val kind: Int) : Transform {
    override fun apply(input: Any?): Any? = Unit
}
