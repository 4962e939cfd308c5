package transportstream

import android.util.SparseArray

/** The transport-stream extractor's state the PAT reader fills: the section reader of each PID, and the program maps still awaited. */
class TransportStreamExtractor {
    @JvmField
    val readers = SparseArray<SectionReader>()

    @JvmField
    var pendingProgramCount = 0
}
