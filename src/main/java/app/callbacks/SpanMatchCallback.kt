package app.callbacks

/** Checked against each span of a text; false ends the walk. */
interface SpanMatchCallback {
    fun handleSpan(sequence: CharSequence, start: Int, end: Int, span: DownloadItem): Boolean
}

/** A span's state bits while a text is walked. */
class DownloadItem(var state: Int)
