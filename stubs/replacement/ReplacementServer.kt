// Replacement server (stand-in): the Instagram, Facebook, converter and placeholder *.example endpoints
// that the app calls cannot be reached here, so this one small server answers the hosts and paths the
// app's code names, computing each reply from the request and a data folder written by the test or run
// (layout in README.md, "Replacement server"), and serves the media bytes. The app's URLs stay as they
// are: the JVM is pointed at it by settings only, -Djdk.net.hosts.file=<dir>/hosts (written here: the
// known hosts and those under media/ map to the server's loopback address) and
// -Djavax.net.ssl.trustStore=<dir>/truststore.p12 (password "changeit"), which names the certificate
// made with the JDK's keytool. It listens on ports 443 (HTTPS) and 80 (HTTP).
// Start from code: ReplacementServer(dataDir, dir).prepare().start(); or java ... replacement.ReplacementServer <data> <dir>.
package replacement

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class ReplacementServer(
    val dataDir: File,
    val dir: File,
    val address: String = System.getProperty("replacement.address", "127.0.0.1")
) {
    private var https: HttpsServer? = null
    private var http: HttpServer? = null

    /**
     * Writes the hosts file and, with the JDK's keytool, a new certificate (server.p12) and a trust store
     * naming it (truststore.p12). Only subprocesses: nothing here touches the JVM's security providers.
     */
    fun prepare(): ReplacementServer {
        dir.mkdirs()
        writeHosts()
        val store = listOf("-storetype", "PKCS12", "-storepass", "changeit")
        File(dir, "server.p12").delete()
        File(dir, "truststore.p12").delete()
        // The certificate is self-signed, lasts 30 days and names each host of HOSTS and
        // MEDIA_DOMAINS, so only a JVM pointed at truststore.p12 accepts it, unlike the real
        // hosts, whose certificates public authorities sign.
        keytool(listOf("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
            "-dname", "CN=replacement-server", "-ext", "SAN=" + (HOSTS + MEDIA_DOMAINS).joinToString(",") { "dns:$it" },
            "-keystore", "server.p12", "-keypass", "changeit") + store)
        keytool(listOf("-exportcert", "-alias", "server", "-keystore", "server.p12", "-file", "server.crt") + store)
        keytool(listOf("-importcert", "-noprompt", "-alias", "replacement-server", "-file", "server.crt", "-keystore", "truststore.p12") + store)
        return this
    }

    private fun keytool(args: List<String>) {
        val process = ProcessBuilder(listOf(File(System.getProperty("java.home"), "bin/keytool").path) + args)
            .directory(dir).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "keytool failed: $output" }
    }

    /** Listens on ports 443 (HTTPS, with the certificate of [prepare], made first if missing) and 80. */
    fun start(): ReplacementServer {
        val keyFile = File(dir, "server.p12")
        if (!keyFile.isFile) prepare() else writeHosts()
        val password = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply { keyFile.inputStream().use { load(it, password) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
        val ssl = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        https = HttpsServer.create(InetSocketAddress(address, 443), 0).apply { httpsConfigurator = HttpsConfigurator(ssl) }
        http = HttpServer.create(InetSocketAddress(address, 80), 0)
        listOfNotNull(https, http).forEach {
            it.createContext("/") { exchange -> handle(exchange) }
            it.executor = Executors.newCachedThreadPool()
            it.start()
        }
        return this
    }

    fun stop() {
        https?.stop(0)
        http?.stop(0)
    }

    /** Writes <dir>/hosts: the known hosts and every host folder under media/ of the data folder. */
    fun writeHosts() {
        val mediaHosts = File(dataDir, "media").list()?.sorted() ?: emptyList()
        File(dir, "hosts").writeText("127.0.0.1 localhost\n" + (HOSTS + mediaHosts).distinct().joinToString("") { "$address $it\n" })
    }

    private class Reply(val code: Int, val type: String, val body: ByteArray)

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            reply(exchange)
        } catch (e: Exception) {
            json(obj("status" to "fail", "message" to e.toString()), 500)
        }
        val host = exchange.requestHeaders.getFirst("Host").orEmpty()
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.responseHeaders.add("Server", if (host.contains("instagram.com")) "Instagram" else "replacement")
        val head = exchange.requestMethod == "HEAD"
        exchange.sendResponseHeaders(reply.code, if (head) -1 else reply.body.size.toLong())
        exchange.responseBody.use { if (!head) it.write(reply.body) }
    }

    private fun reply(exchange: HttpExchange): Reply {
        val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':').lowercase()
        val path = exchange.requestURI.rawPath
        val query = params(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
        // Any ds_user_id cookie counts as being logged in as that user here, and no session cookie
        // or token is checked, unlike Instagram, which needs a valid session.
        val viewer = Regex("ds_user_id=([^;\\s]+)").find(exchange.requestHeaders.getFirst("Cookie").orEmpty())?.groupValues?.get(1)

        File(dataDir, "media/$host${URLDecoder.decode(path, "UTF-8")}").takeIf { it.isFile && !path.contains("..") }?.let {
            return Reply(200, TYPES[it.extension.lowercase()] ?: "application/octet-stream", it.readBytes())
        }
        return when {
            host == "i.instagram.com" && path.startsWith("/api/v1/") -> {
                val api = path.removePrefix("/api/v1")
                // The logged-out fallback reads only a user's feed and profile; the rest needs a session.
                if (viewer == null && !api.startsWith("/feed/user/") && !api.startsWith("/users/")) {
                    json(obj("message" to "login_required", "require_login" to true, "status" to "fail"), 401)
                } else privateApi(api, query, form(exchange, body), viewer)
            }
            host.endsWith("instagram.com") && path.startsWith("/graphql/query") -> highlightGraph(query["variables"].orEmpty())
            host.endsWith("instagram.com") && path.startsWith("/web/search/topsearch") -> topSearch(query["query"].orEmpty())
            host.endsWith("instagram.com") -> postPage(path)
            host == "facebook.com" || host.endsWith(".facebook.com") || host == "fb.com" ->
                facebookPage(query["v"] ?: path.trimEnd('/').substringAfterLast('/'))
            host == "api.savef.net" && path == "/api/convert" -> savef(JsonParser.parseString(body).asJsonObject.str("url"))
            host.endsWith("instasupersave.com") || host == "igs.sf-converter.com" ->
                converter(path.removePrefix("/api").removePrefix("/ig"))
            host == "api.example" && path == "/videostatus/get_hashtag.php" -> hashtags(query["cat"].orEmpty())
            host == "tokens.example" && path == "/add_token.php" -> {
                File(dataDir, "tokens.txt").appendText(form(exchange, body)["token"].orEmpty() + "\n")
                json(obj("status" to "ok"))
            }
            else -> notFound()
        }
    }

    // ---- requests and data -------------------------------------------------------------------------

    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    /** Fields of a url-encoded or multipart form body. */
    private fun form(exchange: HttpExchange, body: String): Map<String, String> {
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        if (!type.startsWith("multipart/")) return if (type.contains("urlencoded")) params(body) else emptyMap()
        val boundary = "--" + type.substringAfter("boundary=").trim('"')
        return body.split(boundary).mapNotNull { part ->
            val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1) ?: return@mapNotNull null
            name to String(part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }.toMap()
    }

    private fun read(path: String): JsonElement? = File(dataDir, path).takeIf { it.isFile }?.let { JsonParser.parseString(it.readText()) }

    private fun files(folder: String): List<File> =
        File(dataDir, folder).listFiles { f -> f.name.endsWith(".json") }?.sortedBy { it.name } ?: emptyList()

    /** An account with the fields the parsers read, defaults filled in. */
    private fun account(username: String): JsonObject? = read("accounts/$username.json")?.asJsonObject?.apply {
        if (!has("username")) addProperty("username", username)
        for (name in listOf("full_name", "profile_pic_url")) if (!has(name)) addProperty(name, "")
        for (name in listOf("is_private", "is_verified")) if (!has(name)) addProperty(name, false)
        if (!has("hd_profile_pic_url_info")) add("hd_profile_pic_url_info", obj("url" to str("profile_pic_url")))
    }

    private fun accounts() = files("accounts").mapNotNull { account(it.nameWithoutExtension) }
    private fun accountByPk(pk: String) = accounts().firstOrNull { it.str("pk") == pk }

    /** Posts in file-name order, each with its "user" name replaced by the account. */
    private fun posts(): List<JsonObject> = files("posts").map { file ->
        JsonParser.parseString(file.readText()).asJsonObject.apply {
            val user = get("user")
            if (user != null && user.isJsonPrimitive) add("user", account(user.asString) ?: obj("username" to user.asString))
        }
    }

    private fun postsOf(pk: String) = posts().filter { it.getAsJsonObject("user").str("pk") == pk }

    /** Story items get "pk" and "id" (<pk>_<user pk>) when the data leaves one out. */
    private fun storyItems(items: JsonElement?, userPk: String): List<JsonObject> =
        (items as? JsonArray)?.map { e ->
            e.asJsonObject.apply {
                if (!has("pk")) addProperty("pk", str("id").substringBefore('_'))
                if (!has("id")) addProperty("id", str("pk") + "_" + userPk)
            }
        } ?: emptyList()

    /** The user and items of a reel: an account's stories (id = the account's pk) or a highlight ("highlight:<n>"). */
    private fun reel(id: String): Pair<JsonObject, List<JsonObject>>? {
        if (id.startsWith("highlight:")) {
            val highlight = read("highlights/${id.removePrefix("highlight:")}.json")?.asJsonObject ?: return null
            val user = account(highlight.str("user")) ?: return null
            return user to storyItems(highlight.get("items"), user.str("pk"))
        }
        val user = accountByPk(id) ?: return null
        return user to storyItems(read("stories/${user.str("username")}.json"), id)
    }

    private fun pageSize(requested: String?) =
        requested?.toIntOrNull() ?: File(dataDir, "page_size").takeIf { it.isFile }?.readText()?.trim()?.toIntOrNull() ?: 12

    /** The items after the one whose id is [maxId] (all when empty), and the next cursor when more remain. */
    private fun page(items: List<JsonObject>, maxId: String?, size: Int): Pair<List<JsonObject>, String?> {
        val start = if (maxId.isNullOrEmpty()) 0 else items.indexOfFirst { it.str("id") == maxId } + 1
        val page = items.drop(start).take(size)
        return page to (if (start + page.size < items.size) page.last().str("id") else null)
    }

    // ---- replies -----------------------------------------------------------------------------------

    private fun privateApi(path: String, query: Map<String, String>, form: Map<String, String>, viewer: String?): Reply {
        // A private account is shown only to the viewer whose pk matches its own; Instagram also
        // shows it to approved followers, and this data holds no followers.
        fun notAuthorized(user: JsonObject) = user.get("is_private")?.asBoolean == true && user.str("pk") != viewer
        val denied = json(obj("message" to "Not authorized to view user", "status" to "fail"), 400)
        Regex("^/media/([^/]+)/info/?$").find(path)?.let { m ->
            val post = posts().firstOrNull { it.str("id") == m.groupValues[1] } ?: return notFound()
            return json(obj("items" to listOf(post), "num_results" to 1, "status" to "ok"))
        }
        if (path.startsWith("/users/web_profile_info")) {
            val user = account(query["username"].orEmpty()) ?: return notFound()
            val edges = postsOf(user.str("pk")).map { obj("node" to graphNode(it)) }
            return json(obj("data" to obj("user" to user.deepCopy().apply {
                addProperty("id", user.str("pk"))
                add("edge_owner_to_timeline_media", obj("count" to edges.size, "edges" to edges))
            }), "status" to "ok"))
        }
        Regex("^/users/([^/]+)/info/?$").find(path)?.let { m ->
            return json(obj("user" to (accountByPk(m.groupValues[1]) ?: return notFound()), "status" to "ok"))
        }
        Regex("^/feed/user/([^/]+)/?$").find(path)?.let { m ->
            val user = accountByPk(m.groupValues[1]) ?: return notFound()
            if (notAuthorized(user)) return denied
            val (items, next) = page(postsOf(user.str("pk")), query["max_id"], pageSize(query["count"]))
            return json(obj("items" to items, "num_results" to items.size, "more_available" to (next != null), "next_max_id" to next, "status" to "ok"))
        }
        if (path.startsWith("/clips/user")) {
            val user = accountByPk(form["target_user_id"].orEmpty()) ?: return notFound()
            if (notAuthorized(user)) return denied
            val clips = postsOf(user.str("pk")).filter { it.str("product_type") == "clips" }
            val (items, next) = page(clips, form["max_id"], pageSize(form["page_size"]))
            return json(obj("items" to items.map { obj("media" to it) },
                "paging_info" to obj("max_id" to next, "more_available" to (next != null)), "status" to "ok"))
        }
        if (path.startsWith("/feed/liked")) {
            // The liked feed gives every post marked has_liked, whoever the viewer is, where
            // Instagram gives only the logged-in user's own likes.
            val (items, next) = page(posts().filter { it.get("has_liked")?.asBoolean == true }, query["max_id"], pageSize(null))
            return json(obj("items" to items, "num_results" to items.size, "more_available" to (next != null), "next_max_id" to next, "status" to "ok"))
        }
        if (path.startsWith("/feed/reels_media")) {
            val reels = JsonObject()
            query["user_ids"].orEmpty().split(',').forEach { id ->
                val (user, items) = reel(id) ?: return@forEach
                if (items.isNotEmpty()) reels.add(id, obj("id" to id, "user" to user, "items" to items))
            }
            return json(obj("reels" to reels, "status" to "ok"))
        }
        Regex("^/highlights/([^/]+)/highlights_tray/?$").find(path)?.let { m ->
            val user = accountByPk(m.groupValues[1]) ?: return notFound()
            val tray = files("highlights").mapNotNull { file ->
                val highlight = JsonParser.parseString(file.readText()).asJsonObject
                val first = highlight.getAsJsonArray("items")?.firstOrNull()?.asJsonObject
                if (highlight.str("user") != user.str("username") || first == null) null
                else obj("id" to "highlight:${file.nameWithoutExtension}", "title" to highlight.str("title"), "user" to user,
                    "cover_media" to obj("cropped_image_version" to obj("url" to firstCandidate(first))))
            }
            return json(obj("tray" to tray, "status" to "ok"))
        }
        return notFound()
    }

    private fun topSearch(text: String): Reply {
        val query = text.lowercase()
        val users = accounts().filter { query.isNotEmpty() && (it.str("username").lowercase().contains(query) || it.str("full_name").lowercase().contains(query)) }
        // Places and hashtags always come back as empty arrays, while Instagram's top search also
        // fills them with matches.
        return json(obj("users" to users.mapIndexed { i, user -> obj("position" to i, "user" to user) },
            "places" to JsonArray(), "hashtags" to JsonArray(), "status" to "ok"))
    }

    /** A post page: the app reads its media id ("media?id="), owner id ("user_id") and app id ("app_id") from meta tags. */
    private fun postPage(path: String): Reply {
        val code = Regex("^/(?:p|reel|reels|tv)/([^/]+)").find(path)?.groupValues?.get(1)
        val post = code?.let { c -> posts().firstOrNull { it.str("code") == c } }
            ?: return html("<html><head><title>Page not found</title></head><body></body></html>", 404)
        val user = post.getAsJsonObject("user")
        return html(
            "<html><head><title>${user.str("username")}</title>\n" +
                "<meta property=\"app_id\" content=\"0\" />\n" +
                "<meta property=\"al:url\" content=\"app://media?id=${post.str("id")}\" />\n" +
                "<meta property=\"owner_user_id\" content=\"${user.str("pk")}\" />\n" +
                "<meta property=\"og:url\" content=\"https://www.instagram.com/p/$code/\" />\n" +
                "</head><body></body></html>"
        )
    }

    private fun graphNode(post: JsonObject): JsonObject {
        fun media(item: JsonObject): JsonObject {
            val video = videoUrl(item)
            return obj("__typename" to (if (video != null) "GraphVideo" else "GraphImage"), "id" to item.str("id"),
                "is_video" to (video != null), "display_url" to firstCandidate(item), "video_url" to video)
        }
        val owner = post.getAsJsonObject("user")
        val carousel = post.getAsJsonArray("carousel_media")
        val node = if (carousel == null) media(post) else obj("__typename" to "GraphSidecar", "id" to post.str("id"),
            "display_url" to firstCandidate(carousel[0].asJsonObject),
            "edge_sidecar_to_children" to obj("edges" to carousel.map { obj("node" to media(it.asJsonObject)) }))
        return node.apply {
            addProperty("shortcode", post.str("code"))
            add("owner", obj("id" to owner.str("pk"), "username" to owner.str("username")))
        }
    }

    private fun highlightGraph(variables: String): Reply {
        val id = runCatching { JsonParser.parseString(variables).asJsonObject.str("highlight_reel_ids") }.getOrNull() ?: return notFound()
        val (user, items) = reel("highlight:$id") ?: return notFound()
        val graphItems = items.map { item ->
            val video = videoUrl(item)
            obj("id" to item.str("pk"), "display_url" to firstCandidate(item), "is_video" to (video != null),
                "video_resources" to (video?.let { listOf(obj("src" to it)) } ?: emptyList<Any>()))
        }
        return json(obj("data" to obj("reels_media" to listOf(obj("id" to id, "owner" to obj("id" to user.str("pk"), "username" to user.str("username")), "items" to graphItems))), "status" to "ok"))
    }

    private fun converter(path: String): Reply {
        val key = path.trimEnd('/').substringAfterLast('/')
        return when {
            path.startsWith("/userInfoByUsername/") -> json(obj("result" to obj("user" to (account(key) ?: return notFound()))))
            path.startsWith("/stories/") -> json(obj("result" to (reel(key)?.second ?: return notFound())))
            path.startsWith("/highlightStories/") -> json(obj("result" to (reel("highlight:" + key.removePrefix("highlight:"))?.second ?: return notFound())))
            else -> notFound()
        }
    }

    private fun savef(url: String): Reply {
        val code = Regex("/(?:p|reel|reels|tv)/([^/?]+)").find(url)?.groupValues?.get(1) ?: return notFound()
        val post = posts().firstOrNull { it.str("code") == code } ?: return notFound()
        val items = post.getAsJsonArray("carousel_media")?.map { it.asJsonObject } ?: listOf(post)
        return json(obj("url" to items.map { item ->
            val video = videoUrl(item)
            obj("url" to (video ?: firstCandidate(item)), "ext" to (if (video != null) "mp4" else "jpg"))
        }, "thumb" to firstCandidate(items[0])))
    }

    /** The page's og: tags on one line, then an empty line, as the app's line reader expects. */
    private fun facebookPage(key: String): Reply {
        val page = read("facebook/$key.json")?.asJsonObject
            ?: return html("<html><head><title>Facebook</title></head>\n\n<body></body></html>", 404)
        fun meta(property: String, value: String) = if (value.isEmpty()) "" else
            "<meta property=\"$property\" content=\"${value.replace("&", "&amp;").replace("\"", "&quot;")}\" />"
        return html(
            "<!DOCTYPE html>\n<html><head><title>${page.str("title")}</title>" +
                meta("og:title", page.str("title")) + meta("og:description", page.str("description")) +
                meta("og:url", page.str("url")) + meta("og:video:url", page.str("video_url")) +
                meta("og:image", page.str("image_url")) + "\n\n</head><body></body></html>\n"
        )
    }

    /** The topics' tags as a JSON array, sent as a PHP script sends it: text/html (the app reads the page's text). */
    private fun hashtags(cat: String): Reply {
        val wanted = cat.split(',').map { it.trim().lowercase() }.toSet()
        val all = (read("hashtags.json") as? JsonArray)?.map { it.asJsonObject } ?: emptyList()
        return html(JsonArray().apply { all.filter { it.str("caption").lowercase() in wanted }.forEach { add(it) } }.toString())
    }

    // ---- JSON and replies --------------------------------------------------------------------------

    private fun JsonObject.str(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    private fun firstCandidate(item: JsonObject) =
        item.getAsJsonObject("image_versions2")?.getAsJsonArray("candidates")?.firstOrNull()?.asJsonObject?.str("url").orEmpty()
    private fun videoUrl(item: JsonObject) = item.getAsJsonArray("video_versions")?.firstOrNull()?.asJsonObject?.str("url")

    private fun jsonOf(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is JsonElement -> value
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is List<*> -> JsonArray().apply { value.forEach { add(jsonOf(it)) } }
        else -> JsonPrimitive(value.toString())
    }

    /** A JSON object of the pairs; null values are left out. */
    private fun obj(vararg pairs: Pair<String, Any?>) =
        JsonObject().apply { pairs.forEach { (k, v) -> if (v != null) add(k, jsonOf(v)) } }

    private fun json(value: JsonElement, code: Int = 200) = Reply(code, "application/json; charset=utf-8", value.toString().toByteArray())
    private fun html(text: String, code: Int = 200) = Reply(code, "text/html; charset=utf-8", text.toByteArray())
    private fun notFound() = json(obj("status" to "fail", "message" to "Page not found"), 404)

    companion object {
        /** The hosts the app's code names (the Base64 and native-library endpoints are left out). */
        val HOSTS = listOf(
            "instagram.com", "www.instagram.com", "i.instagram.com",
            "facebook.com", "www.facebook.com", "m.facebook.com", "fb.com",
            "instasupersave.com", "www.instasupersave.com", "igs.sf-converter.com", "api.savef.net",
            "api.example", "app-config.example", "tokens.example"
        )

        /** Media served from the data folder live on these hosts (or on those above), which the certificate names. */
        val MEDIA_DOMAINS = listOf("cdn.example", "*.cdn.example")

        private val TYPES = mapOf(
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "webp" to "image/webp",
            "mp4" to "video/mp4", "json" to "application/json", "html" to "text/html", "txt" to "text/plain"
        )

        @JvmStatic
        fun main(args: Array<String>) {
            val server = ReplacementServer(File(args.getOrElse(0) { "server-data" }), File(args.getOrElse(1) { "target/replacement" })).prepare().start()
            println("replacement server on ${server.address} ports 443 and 80; hosts file and trust store in ${server.dir}")
        }
    }
}
