// Replacement server (stand-in): the Instagram, Facebook and converter endpoints that the app calls
// cannot be reached here, so this one small server answers the paths the code calls, computing
// each reply from the request and a data folder written by the test or the run:
//   posts/<shortcode>.json      a post in the private API's media form (id, code, media_type, user,
//                               caption, image_versions2, video_versions, carousel_media)
//   stories/<username>.json     {"user": {...}, "items": [story items, pk = story id]}
//   highlights/<id>.json        {"user": {...}, "items": [story items]}
//   facebook/<key>.json         {"title", "description", "video_url", "image_url"}; key = the v=
//                               parameter of the link, else its last path segment
//   media/<host>/<path>         bytes served for https://<host>/<path>
// The app's URLs stay as they are; the JVM reaches the server through settings only:
// -Djdk.net.hosts.file=<dir>/hosts (written here: the known hosts and those under media/ map to
// the server's loopback address), HTTPS on port 443 with a certificate made at start (keytool),
// and -Djavax.net.ssl.trustStore=<dir>/truststore.p12 (password "changeit") naming it.
// Start from code: ReplacementServer(dataDir, dir).start(); or java ... replacement.ReplacementServer <data> <dir>.
package replacement

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class ReplacementServer(
    val dataDir: File,
    val dir: File,
    val address: String = System.getProperty("replacement.address", "127.0.0.1"),
    val httpsPort: Int = 443,
    val httpPort: Int = 80
) {
    private var https: HttpsServer? = null
    private var http: HttpServer? = null

    fun start(): ReplacementServer {
        dir.mkdirs()
        writeHosts()
        val password = "changeit".toCharArray()
        val keyStore = File(dir, "server.p12")
        if (!keyStore.exists()) makeCertificate(keyStore)
        val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream(keyStore).use { load(it, password) } }
        val trust = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("replacement-server", keys.getCertificate("server"))
        }
        File(dir, "truststore.p12").outputStream().use { trust.store(it, password) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
        val ssl = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        https = HttpsServer.create(InetSocketAddress(address, httpsPort), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { handle(it) }
            executor = Executors.newCachedThreadPool()
            start()
        }
        http = HttpServer.create(InetSocketAddress(address, httpPort), 0).apply {
            createContext("/") { handle(it) }
            executor = Executors.newCachedThreadPool()
            start()
        }
        return this
    }

    fun stop() {
        https?.stop(0)
        http?.stop(0)
    }

    /** Writes <dir>/hosts again, e.g. after media of a new host was added to the data folder. */
    fun writeHosts() {
        val mediaHosts = File(dataDir, "media").list()?.toList() ?: emptyList()
        File(dir, "hosts").writeText((HOSTS + mediaHosts).joinToString("") { "$address $it\n" })
    }

    private fun makeCertificate(file: File) {
        val san = (HOSTS + listOf("*.cdninstagram.com", "*.fbcdn.net", "localhost")).joinToString(",") { "dns:$it" }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
            "-dname", "CN=replacement-server", "-ext", "SAN=$san", "-storetype", "PKCS12",
            "-keystore", file.path, "-storepass", "changeit", "-keypass", "changeit"
        ).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "keytool failed: $output" }
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            reply(exchange)
        } catch (e: Exception) {
            Reply(500, "application/json", """{"status":"fail","message":"${e.javaClass.simpleName}"}""".toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.responseHeaders.add("Server", if (exchange.requestHeaders.getFirst("Host").orEmpty().contains("instagram")) "Instagram" else "replacement")
        exchange.sendResponseHeaders(reply.code, reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    class Reply(val code: Int, val type: String, val body: ByteArray)

    private fun json(value: Any, code: Int = 200) = Reply(code, "application/json; charset=utf-8", value.toString().toByteArray())
    private fun html(text: String, code: Int = 200) = Reply(code, "text/html; charset=utf-8", text.toByteArray())
    private val notFound get() = json(JsonObject().apply { addProperty("status", "fail"); addProperty("message", "Page not found") }, 404)

    private fun read(path: String): JsonObject? =
        File(dataDir, path).takeIf { it.isFile }?.let { JsonParser.parseString(it.readText()).asJsonObject }

    private fun posts(): List<JsonObject> =
        File(dataDir, "posts").listFiles { f -> f.name.endsWith(".json") }?.sortedBy { it.name }
            ?.map { JsonParser.parseString(it.readText()).asJsonObject } ?: emptyList()

    private fun user(username: String): JsonObject? =
        read("stories/$username.json")?.getAsJsonObject("user")
            ?: posts().map { it.getAsJsonObject("user") }.firstOrNull { it.str("username") == username }

    private fun userByPk(pk: String): JsonObject? =
        (posts().map { it.getAsJsonObject("user") } +
            (File(dataDir, "stories").listFiles()?.mapNotNull { read("stories/${it.name}")?.getAsJsonObject("user") } ?: emptyList()))
            .firstOrNull { it.str("pk") == pk }

    private fun JsonObject.str(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    private fun firstCandidate(item: JsonObject) =
        item.getAsJsonObject("image_versions2").getAsJsonArray("candidates")[0].asJsonObject.str("url")
    private fun videoUrl(item: JsonObject) =
        item.getAsJsonArray("video_versions")?.takeIf { it.size() > 0 }?.get(0)?.asJsonObject?.str("url")

    private fun reply(exchange: HttpExchange): Reply {
        val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':').lowercase()
        val path = exchange.requestURI.rawPath
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val cookie = exchange.requestHeaders.getFirst("Cookie").orEmpty()
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)

        File(dataDir, "media/$host$path").takeIf { it.isFile && path.length > 1 }?.let {
            return Reply(200, if (it.name.endsWith(".mp4")) "video/mp4" else "image/jpeg", it.readBytes())
        }
        return when {
            host.endsWith("facebook.com") || host == "fb.watch" -> facebookPage(query["v"] ?: path.trimEnd('/').substringAfterLast('/'))
            host == "api.savef.net" && path == "/api/convert" -> savef(JsonParser.parseString(body).asJsonObject.str("url"))
            host.endsWith("instasupersave.com") || host == "igs.sf-converter.com" -> converter(path.substringAfter("/api/ig").substringAfter("/api"))
            host == "i.instagram.com" && path.startsWith("/api/v1/") ->
                if (!cookie.contains("ds_user_id")) json(JsonObject().apply {
                    addProperty("message", "login_required"); addProperty("require_login", true); addProperty("status", "fail")
                }, 401) else privateApi(path.removePrefix("/api/v1"), query)
            host.endsWith("instagram.com") && path.startsWith("/graphql/query") -> highlightGraph(query["variables"].orEmpty())
            host.endsWith("instagram.com") -> postPage(path)
            else -> notFound
        }
    }

    private fun postPage(path: String): Reply {
        val code = Regex("^/(?:p|reel|reels|tv)/([^/]+)").find(path)?.groupValues?.get(1) ?: return notFound
        val post = read("posts/$code.json") ?: return html("<html><head><title>Page not found</title></head><body></body></html>", 404)
        val user = post.getAsJsonObject("user")
        return html(
            "<html><head><title>${user.str("username")} on Instagram</title>\n" +
                "<meta property=\"fb:app_id\" content=\"$APP_ID\" />\n" +
                "<meta property=\"al:ios:url\" content=\"instagram://media?id=${post.str("id")}\" />\n" +
                "<meta property=\"instapp:owner_user_id\" content=\"${user.str("pk")}\" />\n" +
                "<meta property=\"og:url\" content=\"https://www.instagram.com/p/$code/\" />\n" +
                "</head><body></body></html>"
        )
    }

    private fun privateApi(path: String, query: Map<String, String>): Reply {
        Regex("^/media/([^/]+)/info/?$").find(path)?.let { m ->
            val post = posts().firstOrNull { it.str("id") == m.groupValues[1] } ?: return notFound
            return json(JsonObject().apply { add("items", JsonArray().apply { add(post) }); addProperty("status", "ok") })
        }
        if (path.startsWith("/users/web_profile_info")) {
            val user = user(query["username"].orEmpty()) ?: return notFound
            val edges = JsonArray()
            posts().filter { it.getAsJsonObject("user").str("pk") == user.str("pk") }.forEach { edges.add(JsonObject().apply { add("node", graphNode(it)) }) }
            val graphUser = user.deepCopy().apply {
                addProperty("id", user.str("pk"))
                add("edge_owner_to_timeline_media", JsonObject().apply { add("edges", edges) })
            }
            return json(JsonObject().apply { add("data", JsonObject().apply { add("user", graphUser) }); addProperty("status", "ok") })
        }
        Regex("^/users/([^/]+)/info/?$").find(path)?.let { m ->
            val user = userByPk(m.groupValues[1]) ?: return notFound
            return json(JsonObject().apply { add("user", user); addProperty("status", "ok") })
        }
        Regex("^/feed/user/([^/]+)/?$").find(path)?.let { m ->
            val items = JsonArray()
            posts().filter { it.getAsJsonObject("user").str("pk") == m.groupValues[1] }.forEach { items.add(it) }
            return json(JsonObject().apply { add("items", items); addProperty("more_available", false); addProperty("status", "ok") })
        }
        if (path.startsWith("/feed/reels_media")) {
            val pk = query["user_ids"].orEmpty()
            val reel = File(dataDir, "stories").listFiles()?.mapNotNull { read("stories/${it.name}") }
                ?.firstOrNull { it.getAsJsonObject("user").str("pk") == pk } ?: return notFound
            return json(JsonObject().apply { add("reels", JsonObject().apply { add(pk, reel) }); addProperty("status", "ok") })
        }
        return notFound
    }

    private fun graphNode(post: JsonObject): JsonObject = JsonObject().apply {
        fun media(item: JsonObject) = JsonObject().apply {
            val video = videoUrl(item)
            addProperty("__typename", if (video != null) "GraphVideo" else "GraphImage")
            addProperty("is_video", video != null)
            addProperty("display_url", firstCandidate(item))
            video?.let { addProperty("video_url", it) }
        }
        val carousel = post.getAsJsonArray("carousel_media")
        if (carousel != null) {
            addProperty("__typename", "GraphSidecar")
            addProperty("display_url", firstCandidate(carousel[0].asJsonObject))
            add("edge_sidecar_to_children", JsonObject().apply {
                add("edges", JsonArray().apply { carousel.forEach { add(JsonObject().apply { add("node", media(it.asJsonObject)) }) } })
            })
        } else {
            media(post).entrySet().forEach { (k, v) -> add(k, v) }
        }
        addProperty("shortcode", post.str("code"))
        add("owner", JsonObject().apply {
            addProperty("id", post.getAsJsonObject("user").str("pk"))
            addProperty("username", post.getAsJsonObject("user").str("username"))
        })
    }

    private fun highlightGraph(variables: String): Reply {
        val id = Regex("\"highlight_reel_ids\"\\s*:\\s*\"?([^\",}\\]]+)").find(variables)?.groupValues?.get(1) ?: return notFound
        val highlight = read("highlights/$id.json") ?: return notFound
        val items = JsonArray()
        highlight.getAsJsonArray("items").forEach { e ->
            val item = e.asJsonObject
            val video = videoUrl(item)
            items.add(JsonObject().apply {
                addProperty("id", item.str("id"))
                addProperty("display_url", firstCandidate(item))
                addProperty("is_video", video != null)
                video?.let { v -> add("video_resources", JsonArray().apply { add(JsonObject().apply { addProperty("src", v) }) }) }
            })
        }
        val reel = JsonObject().apply {
            add("owner", JsonObject().apply { addProperty("username", highlight.getAsJsonObject("user").str("username")) })
            add("items", items)
        }
        return json(JsonObject().apply { add("data", JsonObject().apply { add("reels_media", JsonArray().apply { add(reel) }) }) })
    }

    private fun converter(path: String): Reply {
        val key = path.trimEnd('/').substringAfterLast('/')
        return when {
            path.startsWith("/userInfoByUsername/") ->
                json(JsonObject().apply { add("result", JsonObject().apply { add("user", user(key) ?: return notFound) }) })
            path.startsWith("/stories/") -> {
                val reel = File(dataDir, "stories").listFiles()?.mapNotNull { read("stories/${it.name}") }
                    ?.firstOrNull { it.getAsJsonObject("user").str("pk") == key } ?: return notFound
                json(JsonObject().apply { add("result", reel.getAsJsonArray("items")) })
            }
            path.startsWith("/highlightStories/") ->
                json(JsonObject().apply { add("result", (read("highlights/$key.json") ?: return notFound).getAsJsonArray("items")) })
            else -> notFound
        }
    }

    private fun savef(url: String): Reply {
        val code = Regex("/(?:p|reel|reels|tv)/([^/?]+)").find(url)?.groupValues?.get(1) ?: return notFound
        val post = read("posts/$code.json") ?: return notFound
        val item = post.getAsJsonArray("carousel_media")?.get(0)?.asJsonObject ?: post
        val video = videoUrl(item)
        return json(JsonObject().apply {
            add("url", JsonArray().apply {
                add(JsonObject().apply { addProperty("url", video ?: firstCandidate(item)); addProperty("ext", if (video != null) "mp4" else "jpg") })
            })
            addProperty("thumb", firstCandidate(item))
        })
    }

    private fun facebookPage(key: String): Reply {
        val page = read("facebook/$key.json") ?: return html("<html><head><title>Facebook</title></head>\n\n<body></body></html>", 404)
        fun meta(property: String, value: String) =
            if (value.isEmpty()) "" else "<meta property=\"$property\" content=\"${value.replace("&", "&amp;").replace("\"", "&quot;")}\" />"
        return html(
            "<!DOCTYPE html>\n<html><head><title>${page.str("title")}</title>" +
                meta("og:title", page.str("title")) + meta("og:description", page.str("description")) +
                meta("og:url", page.str("url")) + meta("og:video:url", page.str("video_url")) +
                meta("og:image", page.str("image_url")) + "\n\n</head><body></body></html>\n"
        )
    }

    companion object {
        const val APP_ID = "936619743392459"
        val HOSTS = listOf(
            "instagram.com", "www.instagram.com", "i.instagram.com",
            "facebook.com", "www.facebook.com", "m.facebook.com", "web.facebook.com", "fb.watch",
            "instasupersave.com", "www.instasupersave.com", "igs.sf-converter.com", "api.savef.net"
        )

        @JvmStatic
        fun main(args: Array<String>) {
            val server = ReplacementServer(File(args.getOrElse(0) { "server-data" }), File(args.getOrElse(1) { "target/replacement-server" })).start()
            println("replacement server on ${server.address}:443/80; hosts and trust store in ${server.dir}")
        }
    }
}
