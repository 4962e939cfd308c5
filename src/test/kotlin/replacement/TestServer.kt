package replacement

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import java.io.File
import java.security.Security
import java.util.concurrent.ThreadLocalRandom

/**
 * Test side of the replacement server (stubs/replacement): the build's surefire argLine points the JVM at
 * <replacement.dir>/hosts (jdk.net.hosts.file) and <replacement.dir>/truststore.p12, which [TestServerListener]
 * writes before the first test, so both exist before any lookup or TLS use; the first [serve] starts the
 * server (inside Robolectric's sandbox, where its TLS classes work). A test fills the data folder:
 * `TestServer.serve { put("accounts/alice.json", "{...}") }`.
 */
object TestServer {
    val dir = File(System.getProperty("replacement.dir") ?: "target/replacement")
    val data = File(dir, "data")

    /**
     * A loopback address of this JVM's own, so that test runs side by side each have their ports 443 and 80
     * (not kotlin.random: outside the sandbox it would initialise android.os.Build for the whole JVM and fail).
     */
    val address: String = synchronized(System.getProperties()) {
        val random = ThreadLocalRandom.current()
        System.getProperty("replacement.address")
            ?: "127.${random.nextInt(1, 255)}.${random.nextInt(255)}.1".also { System.setProperty("replacement.address", it) }
    }

    /** Certificate, trust store and hosts file (keytool subprocesses only): done by the listener before any test. */
    fun prepare() {
        Security.setProperty("networkaddress.cache.negative.ttl", "0")
        ReplacementServer(data, dir, address).prepare()
    }

    /** Starts the server once per JVM (state kept in system properties: Robolectric loads this object once per sandbox). */
    fun start() = synchronized(System.getProperties()) {
        if (System.getProperty("replacement.started") == null) {
            ReplacementServer(data, dir, address).start()
            System.setProperty("replacement.started", "true")
        }
    }

    /** Empties the data folder, lets [fill] write it, maps its media hosts in the hosts file and returns it. */
    fun serve(fill: TestServer.() -> Unit = {}): File {
        start()
        data.deleteRecursively()
        data.mkdirs()
        fill()
        ReplacementServer(data, dir, address).writeHosts()
        return data
    }

    /** Writes [content] (text, or bytes for media) to [path] under the data folder. */
    fun put(path: String, content: Any): File = File(data, path).apply {
        parentFile.mkdirs()
        if (content is ByteArray) writeBytes(content) else writeText(content.toString())
    }
}

/** Named in build/app/pom.xml (surefire's "listener"): writes the trust store and hosts file before the first test. */
class TestServerListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        runCatching { TestServer.prepare() }.onFailure { System.err.println("replacement server: $it") }
    }
}
