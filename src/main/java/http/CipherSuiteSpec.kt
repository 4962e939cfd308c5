package http

import okhttp3.CipherSuite

/** OkHttp's cipher suites by their Java names. */
object CipherSuiteSpec {
    @JvmField val factory = Factory()

    class Factory {
        fun fromJavaName(name: String): CipherSuite = CipherSuite.forJavaName(name)
    }
}
