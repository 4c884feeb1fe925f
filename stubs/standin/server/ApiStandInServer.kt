// Stand-in for the app's API server: a plain HTTP server on loopback that keeps what is posted.
package standin.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers every path with the app's envelope {"code", "message", "data"}. A POST stores its JSON body
 * under the path's resource (the last segment without its verb: upsert_x, set_x, create_x ... all
 * store x, and x/set, x/update ... store x too); a GET, or any call to get_x, x/get, query_x, list_x
 * ... or a question of [ASKS], returns what was last stored under x (for a read of [PAGED], the page that its body's page_no and page_size
 * name), or 404 when nothing was. An upsert_x merges its rows into
 * the stored lists by the rows' identity ([ROW_KEYS]); a POST stored under a key of [SHOWN_IN] also sets
 * its fields in that other read. A body that isn't JSON gets 400, one over 1 MiB gets 413. The IM's
 * commands (/v1/<command>, protobuf) are answered by [ImStandIn], whose pushes (the long connection) go to [push]. The delivery options' read marks the invoice type that the last delivery update chose. A read whose seller_id param names a shop that has
 * its own copy of the resource (loaded from sellers/<seller_id>/...) gets that shop's copy. The help center's API (/feedback/, /api/feedback/)
 * answers the stored object's fields with status_code (the HTTP status) and status_message in place of the envelope.
 * The chat search (.../conversation/search_es) answers from the IM's kept conversations ([ImStandIn.search]). A conversation's history
 * (.../conversation/get_history_msgs) answers the page of the stored history that its cursor and direction name.
 * A product search (.../product/search) answers the products stored under its path whose name holds search_content, a page of them.
 * The IM's translate answers from a stored dictionary (translations). A shop holiday mode set is kept in its read's names. Uploads: a multipart POST, or the upload SDK's POST to /upload/<space>, keeps the file ([files]), which
 * /files/<id> serves, the image host's read (multimedia/image/get?image_uri=) describes and the IM's
 * video/notifyUploadCompletion lists.
 */
class ApiStandInServer {
    private val store = ConcurrentHashMap<String, String>()
    /** The uploaded files' bytes by their id or key. */
    val files = ConcurrentHashMap<String, ByteArray>()
    private val quickReplies = QuickReplyStandIn()
    private val im = ImStandIn { push?.invoke(it) }
    /** The IM's long connection: each message that the IM server pushes to the client (the sender's own sent message, with its index). */
    var push: ((com.bytedance.im.core.proto.MessageBody) -> Unit)? = null
    private var server: HttpServer? = null
    private var url = ""

    /** The path and query of each request this server was asked, in order. */
    val asked = java.util.concurrent.ConcurrentLinkedQueue<String>()

    /** Starts on a free loopback port and returns the base URL to point the app at. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        url = "http://127.0.0.1:${http.address.port}/"
        return url
    }

    /**
     * Stores each JSON file under [folder] as the data of its path without ".json", as a POST to
     * that path would (api/app/seller/home.json answers /api/app/seller/home); the saved-reply list
     * files seed QuickReplyStandIn instead. A file under sellers/<seller_id>/ is that shop's own copy of its path.
     */
    fun load(folder: File) {
        folder.walkTopDown().filter { it.isFile && it.extension == "json" }.forEach { file ->
            val path = "/" + file.relativeTo(folder).invariantSeparatorsPath.removeSuffix(".json")
            val data = JsonParser.parseString(file.readText())
            val shop = Regex("^/sellers/([^/]+)(/.*)$").find(path)
            if (shop != null) store[shop.groupValues[1] + SHOP_COPY + resourceOf(shop.groupValues[2])] = data.toString()
            else if (!quickReplies.seed(path, data) && !im.seed(path, data)) store[resourceOf(path)] = data.toString()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.let { if (it.length > 1) it.trimEnd('/') else it }
        asked.add(exchange.requestURI.toString())
        if (path.trimStart('/').startsWith("v1/")) return answerIm(exchange)
        if ("/quick_reply" in path) {
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8).ifBlank { "{}" }
            val json = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
                ?: return answer(exchange, 400, 400, "body is not JSON", null)
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            quickReplies.answer(path, query, json)?.let { (code, message, data) -> return answer(exchange, 200, code, message, data?.toString()) }
        }
        if (path.endsWith("/faq_search")) return answerFaqSearch(exchange)
        if (path.endsWith("/shop_im/shop/translate")) return answerTranslate(exchange)
        if (path.endsWith("/product/search")) return answerProductSearch(exchange, path)
        if (path.endsWith("/shop_im/shop/conversation/search_es")) return answer(exchange, 200, 0, "success",
            im.search(runCatching { JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject }.getOrNull() ?: JsonObject()).toString())
        if (exchange.requestMethod == "POST" && exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("multipart/form-data")) return answerUpload(exchange)
        if (exchange.requestMethod == "POST" && path.startsWith("/upload/")) return answerSdkUpload(exchange, path.removePrefix("/upload/"))
        if (path.startsWith("/files/")) return answerFile(exchange, path.removePrefix("/files/"))
        if (path.endsWith("/video/notifyUploadCompletion") || path.endsWith("/video/mgetVideoWithUpdateMessages")) return answerVideoNotify(exchange)
        if (path.endsWith("/multimedia/image/get")) query(exchange)["image_uri"]?.let { key -> files[key]?.let { return answerImage(exchange, key, it) } }
        val key = resourceOf(path)
        val last = path.substringAfterLast('/')
        val reads = last in READ_VERBS.map { it.dropLast(1) } || READ_VERBS.any { last.startsWith(it) } || path in ASKS
        when (if (reads) "GET" else exchange.requestMethod) {
            "POST", "PUT" -> {
                val bytes = exchange.requestBody.readBytes()
                if (bytes.size > MAX_BODY_BYTES) return answer(exchange, 413, 413, "body too large", null)
                val text = bytes.toString(Charsets.UTF_8).ifBlank { "{}" }
                val data = try {
                    JsonParser.parseString(text)
                } catch (e: JsonSyntaxException) {
                    return answer(exchange, 400, 400, "body is not JSON", null)
                }
                val stored = store[key]?.let { JsonParser.parseString(it) }
                store[key] = (if (last.startsWith("upsert_") && stored?.isJsonObject == true && data.isJsonObject) upsert(stored, data)
                    else if (key == HOLIDAY && data.isJsonObject) holidaySet(stored, data.asJsonObject) else data).toString()
                SHOWN_IN[key]?.takeIf { data.isJsonObject }?.let { (read, member) ->
                    val whole = store[read]?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
                    val into = whole.getAsJsonObject(member) ?: JsonObject().also { whole.add(member, it) }
                    data.asJsonObject.entrySet().forEach { (name, value) -> into.add(name, value) }
                    store[read] = whole.toString()
                }
                answer(exchange, 200, 0, "success", store[key])
            }
            "GET" -> {
                val shop = exchange.requestURI.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("seller_id=") }?.substringAfter('=')
                val data = shop?.let { store[it + SHOP_COPY + key] } ?: store[key] ?: return answer(exchange, 404, 404, "nothing stored for $key", null)
                val asked = runCatching { JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject }.getOrNull()
                answer(exchange, 200, 0, "success", if (key in PAGED) page(data, asked) else if (key == IM_TOKEN) withApiUrl(data)
                    else if (key == MESSAGES) pageByCursor(data, exchange.requestURI.rawQuery)
                    else if (key == HISTORY) historyPage(data, asked)
                    else if (key == DELIVERY_OPTIONS) withInvoiceChoice(data) else data)
            }
            else -> answer(exchange, 405, 405, "method not allowed", null)
        }
    }

    /**
     * A multipart upload (the private image services PSS/WASS/LEGACY_WASS, the IM's chat images): keeps each file part's
     * bytes under a new id and answers the first one's id and address under the names of each service's answer
     * (code/data.file_id/data.ticket_url, status_code/data.oid/data.uri) and every part in data.image_details (key, url, size).
     * The IM's image upload (multimedia/upload_image) refuses a part that isn't an image (code 400).
     */
    private fun answerUpload(exchange: HttpExchange) {
        val boundary = "--" + exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
        val details = com.google.gson.JsonArray()
        String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1).split(boundary)
            .filter { "filename=" in it.substringBefore("\r\n\r\n") }.forEach { part ->
                val id = "file_" + files.size + "_" + part.substringAfter("filename=\"").substringBefore('"').replace(Regex("[^A-Za-z0-9._-]"), "")
                val bytes = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
                files[id] = bytes
                val image = runCatching { javax.imageio.ImageIO.read(bytes.inputStream()) }.getOrNull()
                details.add(JsonObject().apply {
                    addProperty("key", id)
                    addProperty("url", url + "files/" + id)
                    image?.let { addProperty("width", it.width); addProperty("height", it.height) }
                })
            }
        if ("/multimedia/upload_image" in exchange.requestURI.path && details.any { !it.asJsonObject.has("width") }) return answer(exchange, 200, 400, "not an image", null)
        val first = details.firstOrNull()?.asJsonObject ?: return answer(exchange, 400, 400, "no file part", null)
        val id = first.get("key").asString
        val data = JsonObject().apply {
            addProperty("file_id", id)
            addProperty("ticket_url", url + "files/" + id)
            addProperty("oid", id)
            addProperty("uri", "/files/$id")
            addProperty("succeed", true)
            add("image_details", details)
        }
        val bytes = JsonObject().apply {
            addProperty("code", 0)
            addProperty("status_code", 0)
            addProperty("message", "success")
            add("data", data)
        }.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * The IM's translation: each text of tran_infos (content) that the stored dictionary (translations:
     * {"<target_lang>": {"<text>": "<translation>"}}) holds for target_lang, in translated_text_map; texts it lacks are
     * left out. Without a dictionary the server refuses (404).
     */
    private fun answerTranslate(exchange: HttpExchange) {
        val body = runCatching { JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject }.getOrNull()
            ?: return answer(exchange, 400, 400, "body is not JSON", null)
        val dictionary = store[TRANSLATIONS]?.let { JsonParser.parseString(it).asJsonObject }
            ?: return answer(exchange, 404, 404, "nothing stored for $TRANSLATIONS", null)
        val words = dictionary.getAsJsonObject(body.get("target_lang")?.asString.orEmpty()) ?: JsonObject()
        val translated = JsonObject()
        body.getAsJsonArray("tran_infos")?.forEach { info ->
            val text = info.asJsonObject.get("content")?.asString ?: return@forEach
            words.get(text)?.let { translated.add(text, it) }
        }
        answer(exchange, 200, 0, "success", JsonObject().apply { add("translated_text_map", translated) }.toString())
    }

    /** The upload SDK's POST of one file's bytes to /upload/<space>: kept under <space>/<n>, answered with that key and the file's meta info. */
    private fun answerSdkUpload(exchange: HttpExchange, space: String) {
        val bytes = exchange.requestBody.readBytes()
        val key = space + "/" + files.size
        files[key] = bytes
        val image = runCatching { javax.imageio.ImageIO.read(bytes.inputStream()) }.getOrNull()
        answer(exchange, 200, 0, "success", JsonObject().apply {
            addProperty("key", key)
            add("meta_info", JsonObject().apply {
                addProperty("FileName", query(exchange)["file_name"].orEmpty())
                addProperty("ImageUri", key)
                addProperty("ImageSize", bytes.size)
                addProperty("ImageWidth", image?.width ?: 0)
                addProperty("ImageHeight", image?.height ?: 0)
            })
        }.toString())
    }

    /** The image host's read of an uploaded image (image_uri): its address and, for an image file, its size. */
    private fun answerImage(exchange: HttpExchange, key: String, bytes: ByteArray) {
        val image = runCatching { javax.imageio.ImageIO.read(bytes.inputStream()) }.getOrNull()
        answer(exchange, 200, 0, "success", JsonObject().apply {
            add("image", JsonObject().apply {
                addProperty("uri", key)
                add("url_list", com.google.gson.JsonArray().apply { add(url + "files/" + key) })
                image?.let { addProperty("width", it.width); addProperty("height", it.height) }
            })
        }.toString())
    }

    /** The IM's notice that videos (vid_list) were uploaded, and its read of videos' info: the kept ones, each with its address and size. */
    private fun answerVideoNotify(exchange: HttpExchange) {
        val asked = runCatching { JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject.getAsJsonArray("vid_list") }
            .getOrNull() ?: return answer(exchange, 400, 400, "no vid_list", null)
        val videos = com.google.gson.JsonArray()
        asked.map { it.asString }.filter { files.containsKey(it) }.forEach { vid ->
            videos.add(JsonObject().apply {
                addProperty("vid", vid)
                add("video_infos", com.google.gson.JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("main_url", url + "files/" + vid)
                        addProperty("size", files[vid]!!.size)
                    })
                })
            })
        }
        answer(exchange, 200, 0, "success", JsonObject().apply { add("video_list", videos) }.toString())
    }

    /** An uploaded file's bytes, or 404. */
    private fun answerFile(exchange: HttpExchange, id: String) {
        val bytes = files[id] ?: return answer(exchange, 404, 404, "no file $id", null)
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun query(exchange: HttpExchange): Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** The help center's search: the questions (the leaves) of the kept question list whose name holds the query, in its own shape. */
    private fun answerFaqSearch(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("query=") }
            ?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8") }.orEmpty().trim().lowercase()
        val found = com.google.gson.JsonArray()
        fun walk(node: JsonElement) {
            val children = node.asJsonObject.getAsJsonArray("children")
            if (children != null && children.size() > 0) return children.forEach(::walk)
            if (query.isNotEmpty() && query in node.asJsonObject.get("name")?.asString.orEmpty().lowercase()) found.add(node)
        }
        store[resourceOf("/feedback/3/common_feedback_list")]?.let { JsonParser.parseString(it).asJsonObject.getAsJsonObject("faq_info_map") }
            ?.entrySet()?.forEach { (_, nodes) -> nodes.asJsonArray.forEach(::walk) }
        answer(exchange, 200, 200, "success", JsonObject().apply {
            addProperty("code", 200)
            addProperty("msg", "success")
            add("faq_list", found)
        }.toString())
    }

    /** A product search: the kept products (stored under the path) whose name holds search_content, cut to page_no (from 1) and page_size. */
    private fun answerProductSearch(exchange: HttpExchange, path: String) {
        val asked = runCatching { JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject }.getOrNull() ?: JsonObject()
        val query = asked.get("search_content")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty().lowercase()
        val found = store[resourceOf(path)]?.let { JsonParser.parseString(it).asJsonObject.getAsJsonArray("products") }
            ?.filter { query in it.asJsonObject.get("name")?.asString.orEmpty().lowercase() }.orEmpty()
        val size = asked.get("page_size")?.takeIf { it.isJsonPrimitive }?.asInt ?: found.size
        val from = ((asked.get("page_no")?.takeIf { it.isJsonPrimitive }?.asInt ?: 1) - 1) * size
        answer(exchange, 200, 0, "success", JsonObject().apply {
            add("products", com.google.gson.JsonArray().apply { found.drop(from).take(size).forEach { add(it) } })
            addProperty("total_size", found.size)
        }.toString())
    }

    private fun answer(exchange: HttpExchange, status: Int, code: Int, message: String, data: String?) {
        val path = exchange.requestURI.path
        val envelope = if (path.startsWith("/feedback/") || path.startsWith("/api/feedback/")) {
            // the help center's service answers its fields at the top, with its own status names
            (data?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()).apply {
                addProperty("status_code", status)
                addProperty("status_message", message)
            }
        } else JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
            add("data", data?.let { JsonParser.parseString(it) })
        }
        val bytes = envelope.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The IM's commands (/v1/<command>, protobuf) are answered by [im]; a body that is no IM request gets 400. */
    private fun answerIm(exchange: HttpExchange) {
        val bytes = try {
            im.answer(exchange.requestBody.readBytes())
        } catch (e: IOException) {
            return answer(exchange, 400, 400, "body is not an IM request", null)
        }
        exchange.responseHeaders.add("Content-Type", "application/x-protobuf")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** With page_no and page_size in [asked]: each list in [data] cut to that page (page_no counts from 0). */
    private fun page(data: String, asked: JsonObject?): String {
        val number = asked?.get("page_no")?.takeIf { it.isJsonPrimitive }?.asInt ?: return data
        val size = asked.get("page_size")?.takeIf { it.isJsonPrimitive }?.asInt ?: return data
        val whole = JsonParser.parseString(data).takeIf { it.isJsonObject }?.asJsonObject ?: return data
        whole.entrySet().filter { it.value.isJsonArray }.forEach { (name, rows) ->
            whole.add(name, com.google.gson.JsonArray().apply { rows.asJsonArray.drop(number * size).take(size).forEach { add(it) } })
        }
        return whole.toString()
    }

    /** A read of the messages by cursor: pagination_size of them after the one pagination_cursor names (from the first without one), with has_more. */
    private fun pageByCursor(data: String, query: String?): String {
        val asked = query.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val size = asked["pagination_size"]?.toIntOrNull() ?: return data
        val whole = JsonParser.parseString(data).takeIf { it.isJsonObject }?.asJsonObject ?: return data
        val rows = whole.getAsJsonArray("message") ?: return data
        val from = asked["pagination_cursor"]?.let { cursor -> rows.indexOfFirst { it.asJsonObject.get("id")?.asString == cursor } + 1 } ?: 0
        whole.add("message", com.google.gson.JsonArray().apply { rows.drop(from).take(size).forEach { add(it) } })
        whole.addProperty("has_more", from + size < rows.size())
        return whole.toString()
    }

    /**
     * A conversation's history read by its cursor (a message's index_in_conversation, 0 for the newest) and direction (0 or
     * MESSAGE_DESC: the older messages, newest first; 1 or MESSAGE_ASC: the newer ones, oldest first): size of them, with next_cursor.
     */
    private fun historyPage(data: String, asked: JsonObject?): String {
        val whole = JsonParser.parseString(data).takeIf { it.isJsonObject }?.asJsonObject ?: return data
        val rows = whole.getAsJsonArray("history_msgs")?.sortedBy(::historyIndex) ?: return data
        val cursor = asked?.get("cursor")?.asLong ?: 0L
        val page = if (asked?.get("direction")?.asString in setOf("1", "MESSAGE_ASC")) rows.filter { historyIndex(it) > cursor }
            else rows.filter { cursor == 0L || historyIndex(it) < cursor }.reversed()
        val shown = page.take(asked?.get("size")?.asInt ?: page.size)
        whole.add("history_msgs", com.google.gson.JsonArray().apply { shown.forEach { add(it) } })
        shown.lastOrNull()?.let { whole.addProperty("next_cursor", historyIndex(it)) }
        return whole.toString()
    }

    private fun historyIndex(row: JsonElement): Long = row.asJsonObject.get("index_in_conversation")?.asString?.toLongOrNull() ?: 0L

    /** The IM's API is this server too: an IM token that names no api_url names this server's. */
    private fun withApiUrl(data: String): String {
        val token = JsonParser.parseString(data).takeIf { it.isJsonObject }?.asJsonObject ?: return data
        if (!token.has("api_url")) token.addProperty("api_url", url)
        return token.toString()
    }

    /** The delivery options with the invoice type that the last delivery update chose as the default one. */
    private fun withInvoiceChoice(data: String): String {
        val chosen = store[DELIVERY]?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }
            ?.asJsonObject?.get("invoice_generation_type_id") ?: return data
        val options = JsonParser.parseString(data).takeIf { it.isJsonObject }?.asJsonObject ?: return data
        options.getAsJsonArray("invoice_generation_type")?.map { it.asJsonObject }?.forEach { it.addProperty("is_default", it.get("id") == chosen) }
        return options.toString()
    }

    /** [data]'s lists of [ROW_KEYS] rows merged into [stored]'s: a row of the same identity takes the new fields, others are added. */
    private fun upsert(stored: JsonElement, data: JsonElement): JsonElement {
        data.asJsonObject.entrySet().forEach { (name, rows) ->
            val keys = ROW_KEYS[name]
            val list = stored.asJsonObject.get(name)?.takeIf { it.isJsonArray && rows.isJsonArray }?.asJsonArray
            if (keys == null || list == null) return@forEach stored.asJsonObject.add(name, rows)
            rows.asJsonArray.map { it.asJsonObject }.forEach { row ->
                val same = list.map { it.asJsonObject }.firstOrNull { old -> keys.all { old.get(it) == row.get(it) } }
                if (same == null) list.add(row) else row.entrySet().forEach { (field, value) -> same.add(field, value) }
            }
        }
        return stored
    }

    /**
     * The shop's holiday mode after a set ({toggle_on, start_time_second, end_time_second}), in the read's
     * names: the switch as toggle_display_state, the days as shop_holiday_start/end_time_second, and
     * on_holiday while now falls between them with the switch on.
     */
    private fun holidaySet(stored: JsonElement?, set: JsonObject): JsonObject {
        val state = stored?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy() ?: JsonObject()
        val on = set.get("toggle_on")?.asBoolean ?: false
        val start = set.get("start_time_second")?.asString ?: "0"
        val end = set.get("end_time_second")?.asString ?: "0"
        val now = System.currentTimeMillis() / 1000
        state.addProperty("toggle_display_state", on)
        state.addProperty("shop_holiday_start_time_second", start)
        state.addProperty("shop_holiday_end_time_second", end)
        state.addProperty("on_holiday", on && (start.toLongOrNull() ?: 0) <= now && now < (end.toLongOrNull() ?: 0))
        return state
    }

    private fun resourceOf(path: String): String {
        val parent = path.substringBeforeLast('/', "")
        val last = path.substringAfterLast('/')
        if (last in VERBS.map { it.dropLast(1) }) return parent
        val name = VERBS.firstOrNull { last.startsWith(it) && last.length > it.length }?.let { last.removePrefix(it) } ?: last
        return "$parent/$name"
    }

    private companion object {
        /** Joins a shop's seller id to the resource of its own copy. */
        const val SHOP_COPY = "|"
        const val MAX_BODY_BYTES = 1 shl 20
        val READ_VERBS = listOf("get_", "mget_", "query_", "list_", "fetch_", "load_")
        val ROW_KEYS = mapOf("cfgs" to listOf("channel_type", "msg_category_type"))
        val SHOWN_IN = mapOf("/api/v1/shop_im/shop/user/customer_service_config" to
            ("/api/v1/shop_im/shop/config/shop_and_customer_service_config" to "customer_service_config"),
            "/api/app/seller/shop_name" to ("/api/app/seller/common" to "seller"),
            "/api/v1/shop_im/shop/config/shop_config" to
            ("/api/v1/shop_im/shop/config/shop_and_customer_service_config" to "shop_config"))
        const val IM_TOKEN = "/api/v1/shop_im/shop/user/token"
        const val TRANSLATIONS = "/api/v1/shop_im/shop/translations"
        val PAGED = setOf("/api/v1/shop_im/shop/voucher_list")
        /** Questions posted to the server, answered as reads: the chat assistant's recommended answers, the verdict on a marketing creator invited by name, the video center's rank lists, the verdict on an org account verified or bound. */
        val ASKS = setOf("/assist_chat/api/dialogue/assist-talk", "/api/app/seller/creator/agg/verify/invite",
            "/api/app/seller/org_account/verify", "/api/app/seller/org_account/bind",
            // the video center's rank lists, asked with their filter and page
            "/api/app/seller/video_center/hashtag/rank_list", "/api/app/seller/video_center/sound/rank_list")
        const val MESSAGES = "/api/app/seller/message"
        const val HISTORY = "/api/v1/shop_im/shop/conversation/history_msgs"
        const val DELIVERY_OPTIONS = "/api/app/logistics/logistics_service/subscribable_service"
        const val DELIVERY = "/api/app/seller/delivery"
        const val HOLIDAY = "/api/app/seller/shop_holiday_mode"
        val VERBS = listOf("upsert_", "update_", "set_", "create_", "save_", "add_", "submit_", "post_") + READ_VERBS
    }
}
