package network

/** OkHttp's call under the name the merged classes use. */
typealias HttpCall = okhttp3.Call
