package http

/** OkHttp's protocol names under the name the merged classes use. */
typealias HttpProtocol = okhttp3.Protocol
