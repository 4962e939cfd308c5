package http

import java.security.cert.Certificate
import okhttp3.CipherSuite
import okhttp3.TlsVersion

/** A TLS handshake; the peer's certificates are asked for only when first used. */
class HandshakeInfo(
    @JvmField val tlsVersion: TlsVersion,
    @JvmField val cipherSuite: CipherSuite,
    @JvmField val localCertificates: List<Certificate>,
    peerCertificates: () -> List<Certificate>,
) {
    val peerCertificates: List<Certificate> by lazy(peerCertificates)
}
