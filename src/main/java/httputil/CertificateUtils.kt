package httputil

import java.security.cert.Certificate

/** Certificate arrays as unmodifiable lists (null as empty). */
object CertificateUtils {
    @JvmStatic
    fun toImmutableList(certificates: Array<out Certificate>?): List<Certificate> =
        if (certificates == null) emptyList() else java.util.Collections.unmodifiableList(certificates.toList())
}
