package statusline

import okhttp3.Protocol

/** A parsed HTTP status line: protocol, code and reason phrase. */
class StatusLineData(
    @JvmField val protocol: Protocol,
    @JvmField val code: Int,
    @JvmField val message: String,
    kind: Int,
)
