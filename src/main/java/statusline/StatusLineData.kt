package statusline

import http.HttpProtocol

/** A parsed HTTP status line: protocol, code and reason phrase. */
class StatusLineData(
    @JvmField val protocol: HttpProtocol,
    @JvmField val code: Int,
    @JvmField val message: String,
    kind: Int,
)
