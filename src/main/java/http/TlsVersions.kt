package http

import okhttp3.TlsVersion

/** OkHttp's TLS versions by their Java names. */
object TlsVersions {
    @JvmStatic
    fun fromJavaName(name: String): TlsVersion = TlsVersion.forJavaName(name)
}
