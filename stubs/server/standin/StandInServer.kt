package standin

import app.cms.CmsEndpoint
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.*

/**
 * Stands in for the app's server (its static bootstrap files, the recommendation host and the CMS
 * endpoints) on 127.0.0.1, answering from its own catalogue (stubs/server/catalogue.json). It listens
 * on the port of the system property app.host (the tests' setting that points the app's hosts here),
 * or any free port. The fields below are its settings, so a test can try each start gate.
 */
class StandInServer(port: Int = System.getProperty("app.host")?.let { java.net.URI(it).port } ?: 0, catalogue: File = File("stubs/server/catalogue.json")) {
    private val data = Json.parseToJsonElement(catalogue.readText()).jsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val base get() = "http://127.0.0.1:${server.address.port}"

    var revision = data.str("revision")
    var maintenance = false
    var maintenanceMessage = "Under maintenance"
    var maintenanceEnd = "2030/01/01 06:00"
    var minimumVersion = "4.0.0"
    var country = "JP"
    var termsVersion = 1
    var privacyVersion = 1
    /** The start's announcements (tv_user_notice.json), the catalogue's to begin with. */
    val announcements = data["announcements"]!!.jsonArray.map { it.jsonObject }.toMutableList()
    val promotionId = data["promotion"]!!.jsonObject.str("id")
    var coins = data["user"]!!.jsonObject.int("coins")
    var premium = data["user"]!!.jsonObject["premium"]!!.jsonPrimitive.boolean
    val myList = linkedSetOf<String>()
    /** The user's favourite performers (CMS#2650-2680), by person id. */
    val myCasts = linkedSetOf<String>()
    val rented = mutableSetOf<String>()
    /** The viewing history (CMS#2210's items, as CMS#2220 posted them), by episode id. */
    val history = java.util.Collections.synchronizedMap(linkedMapOf<String, JsonObject>())
    /** Issued pins, each true once its login page (the url CMS#1030 gives) has been opened. */
    val pins = mutableMapOf<String, Boolean>()
    /** The e-mail verification codes "sent" to the user, by the hash key login_app gave (a test reads its mail here). */
    val mailCodes = mutableMapOf<String, String>()
    /** The addresses the registration codes (IssueAuthCode) went to, by hash key. */
    private val codeAddresses = mutableMapOf<String, String>()
    /** The e-mail accounts registered (regist_user): the request's fields, by mail address. */
    val registered = java.util.Collections.synchronizedMap(mutableMapOf<String, Map<String, String>>())
    /** fodid_login_token values regist_user issued, each with the new account's member id. */
    private val registeredTokens = mutableMapOf<String, String>()
    /** fodid_login_token values CheckAuthCodeApp issued and CMS#1020 has not taken yet. */
    private val loginTokens = mutableSetOf<String>()
    /** The user's attributes (CMS#3220's fields) as the questionnaire last posted them (CMS#3230), first the main profile's. */
    val attributes = data["profiles"]!!.jsonArray[0].jsonObject.let { p ->
        mutableMapOf("postcd" to p.str("post_cd"), "gender" to p.int("gender").toString(), "birth" to p.str("birthday"),
            "privacy" to "optin", "nav_research" to "optin", "is_delivery_mail_magagine" to "1")
    }
    /** The viewer surveys posted (CMS#3210), each the request's fields. */
    val surveys = java.util.Collections.synchronizedList(mutableListOf<Map<String, String>>())
    /** The episodes whose playback the server granted (CMS#3120 auth-contents), in order. */
    val played = java.util.Collections.synchronizedList(mutableListOf<String>())
    /** The paths asked for, in order, with the status answered. */
    val requests = java.util.Collections.synchronizedList(mutableListOf<String>())
    /** The catalogue's programs; an entry with "copies": n stands for n numbered programs (id-1, "title 1", ...). */
    private val programs = data["programs"]!!.jsonArray.map { it.jsonObject }.flatMap { p ->
        p["copies"]?.let { n -> (1..n.jsonPrimitive.int).map { i -> JsonObject(p + mapOf("id" to JsonPrimitive("${p.str("id")}-$i"), "title" to JsonPrimitive("${p.str("title")} $i"))) } } ?: listOf(p)
    }
    private val genres = data["genres"]!!.jsonArray.map { it.jsonObject }
    private val persons = data["persons"]?.jsonArray?.map { it.jsonObject }.orEmpty()
    private val specials = data["specials"]?.jsonArray?.map { it.jsonObject }.orEmpty()
    private val categories = data["categories"]?.jsonArray?.map { it.jsonObject }.orEmpty()

    /** How long a PIN check waits for the PIN to be confirmed before it answers "not yet". */
    var pinWaitMs = 20_000L

    init {
        // a waiting PIN check must not hold up the other requests
        server.executor = java.util.concurrent.Executors.newCachedThreadPool()
        // the images the answers name (a catalogue item's, an episode's), and the short pages the app's strings name
        val image = java.io.File(catalogue.parentFile, "placeholder.png").readBytes()
        listOf("/images/", "/imf/").forEach { context ->
            server.createContext(context) { ex -> ex.use { serve(ex, "image/png", image.takeIf { ex.requestURI.path.split(Regex("[^A-Za-z0-9]+")).any(::isKnown) }) } }
        }
        server.createContext("/pages/") { ex -> ex.use { serve(ex, "text/html; charset=utf-8", data["pages"]!!.jsonObject[ex.requestURI.path.substringAfterLast('/').substringBeforeLast('.')]?.jsonPrimitive?.content?.let { "<html><body><p>$it</p></body></html>".toByteArray() }) } }
        server.createContext("/") { ex -> try { reply(ex, runCatching { answer(ex) }.getOrElse { e -> 500 to error(e.toString()) }.also { requests += "${ex.requestURI.path} ${it.first}" }) } finally { ex.close() } }
        // an ad episode's VMAP and the VAST its pre-roll names
        server.createContext("/ads/") { ex -> ex.use { serve(ex, "application/xml; charset=utf-8", ads(ex.requestURI.path)?.toByteArray()) } }
        server.createContext("/video/") { ex ->
            try {
                val (status, text) = video(ex.requestURI.path).also { requests += "${ex.requestURI.path} ${it.first}" }
                val bytes = text.toByteArray()
                ex.sendResponseHeaders(status, bytes.size.toLong())
                ex.responseBody.write(bytes)
            } finally { ex.close() }
        }
    }

    fun start() = apply { server.start() }
    fun stop() { server.stop(0); (server.executor as java.util.concurrent.ExecutorService).shutdownNow() }

    private fun serve(ex: HttpExchange, type: String, bytes: ByteArray?) {
        requests += "${ex.requestURI.path} ${if (bytes == null) 404 else 200}"
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
        bytes?.let(ex.responseBody::write)
    }

    /** Whether [name] is a catalogue item (program, episode, genre, person, special, avatar or the promotion). */
    private fun isKnown(name: String) = (programs + genres + persons + specials).any { it.str("id") == name } ||
        programs.any { name.startsWith(it.str("id") + "e") && name.substringAfterLast('e').toIntOrNull() in 1..it.int("episodes") } ||
        data["avatars"]!!.jsonArray.any { it.jsonPrimitive.content == name } || name == promotionId

    private fun reply(ex: HttpExchange, answer: Pair<Int, JsonElement>) {
        val bytes = answer.second.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(answer.first, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun answer(ex: HttpExchange): Pair<Int, JsonElement> {
        val path = ex.requestURI.path
        // the query's and the body's parameters (a JSON body's arrays stay JSON text)
        val body = ex.requestBody.readBytes().decodeToString()
        val query = (ex.requestURI.rawQuery.orEmpty() + "&" + if (body.startsWith("{")) "" else body).split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") } +
            if (body.startsWith("{")) Json.parseToJsonElement(body).jsonObject.mapValues { (_, v) -> (v as? JsonPrimitive)?.content ?: v.toString() } else emptyMap()
        val name = path.substringAfterLast('/')
        return when {
            name.startsWith("revision_") -> ok { put("revision", revision) }
            name.startsWith("endpoints_") -> ok {
                put("revision", revision)
                putJsonArray("endpoints") {
                    CmsEndpoint.values().forEach { e ->
                        addJsonObject {
                            put("id", e.endpointId); put("url", "$base/cms/${e.endpointId}")
                            put("auth_type", if (e.authRequired) "fod" else "none")
                        }
                    }
                }
            }
            name.startsWith("host_") -> ok {
                putJsonObject("4.0.0") {
                    listOf("cdn", "fod", "rental", "resume", "my_list", "fod_id", "search").forEach { put("${it}_host", "$base/") }
                }
            }
            name == "maintenance_tv.json" -> ok {
                put("maintenance", maintenance)
                if (maintenance) { put("message", maintenanceMessage); put("end_time", maintenanceEnd) }
            }
            // the premium page's parts (common/{atv,ftv,popin}/premium_*.json), the same on every device
            path.contains("/common/") && name.startsWith("premium_") -> 200 to data["premium_entry"]!!
            name == "version.json" -> ok { listOf("androidtv", "firetv", "popin").forEach { put("${it}_version", minimumVersion) } }
            name == "terms_version_tv.json" -> ok { put("terms", termsVersion); put("privacy_policy", privacyVersion) }
            name == "tv_user_notice.json" -> ok { put("announcements", JsonArray(announcements.map { a -> JsonObject(a + ("url" to JsonPrimitive("$base/pages/${a.str("announcement-id")}.html"))) })) }
            // the kids profile's side tabs: category "KF" lists the catalogue's kids genres
            name == "kids_search_condition.json" -> ok {
                putJsonArray("genre") {
                    addJsonObject {
                        put("id", "KF"); put("text", "Kids"); put("value", "KF")
                        putJsonArray("category") {
                            genres.filter { it["kids"]?.jsonPrimitive?.boolean == true }
                                .forEach { g -> addJsonObject { put("id", g.str("id")); put("text", g.str("name")); put("value", g.str("id")) } }
                        }
                    }
                }
                put("created_at", "2026-01-01T00:00:00+09:00")
            }
            name == "profile_avatar.json" -> ok {
                putJsonArray("avatars") { data["avatars"]!!.jsonArray.forEach { a -> addJsonObject { put("id", a); put("url", "$base/images/${a.jsonPrimitive.content}.png") } } }
            }
            path == "/home/top" -> ok {
                put("home_id", "home")
                putJsonArray("shelves") {
                    addJsonObject { put("shelf_id", "s-genre"); put("shelf_type", "genre"); put("title", "Genres") }
                    // the catalogue's home categories and the specials' shelf (CMS#1200), among the first three shelves, the ones a guest's home fetches
                    categories.filter { it["home"] != null }.forEach { c -> addJsonObject { put("shelf_id", c.str("id")); put("shelf_type", "category"); put("title", c.str("name")) } }
                    if (specials.isNotEmpty()) addJsonObject { put("shelf_id", "s-special"); put("shelf_type", "special_tv"); put("title", "Specials") }
                    genres.forEach { g -> addJsonObject { put("shelf_id", g.str("id")); put("shelf_type", "category"); put("title", g.str("name")) } }
                }
            }
            // the rental top's shelf: the programs rented for coins
            path.startsWith("/genre/category/") && query["category_id"] == "rental" -> ok {
                put("category_id", "rental"); put("category_name", "レンタル"); put("lineups", JsonArray(programs.filter { it.int("coins") > 0 }.map(::lineup)))
            }
            path.startsWith("/genre/category/") -> genreLineup(query)
            // the search tab's genre list: one entry a catalogue genre
            name == "search_condition.json" -> ok {
                putJsonArray("genre") {
                    genres.forEach { g -> addJsonObject { put("id", g.str("id")); put("text", g.str("name")); put("value", g.str("id")); putJsonArray("category") {} } }
                }
                put("created_at", "2026-01-01T00:00:00+09:00")
            }
            // the performers whose name or kana holds the keyword, "num" a page
            path.endsWith("talent_search_result_api.php") -> ok {
                val keyword = query["keyword"].orEmpty()
                val found = persons.filter { it.named(keyword) }
                val page = searchPage(query, found, 50)
                put("response_code", "0")
                putJsonObject("search_info") {
                    put("keyword", keyword); put("current_page", page.first); put("search_result_num", found.size)
                    put("start_page_num", page.second + 1); put("end_page_num", page.second + page.third.size); put("sid", "s1")
                }
                putJsonArray("search_result") {
                    page.third.forEach { c -> addJsonObject { put("talent_id", c.str("id")); put("name", c.str("name")); put("name_kana", c.str("kana")); put("mylist", if (c.str("id") in myCasts) 1 else 0) } }
                }
            }
            // the recommendation host: the catalogue's other programs, one a slot, up to "num"
            path.endsWith("pycre5/json/recommend") -> ok {
                put("rqid", java.util.UUID.randomUUID().toString()); put("spec", query["spec"].orEmpty())
                put("items", JsonArray(programs.filter { it.str("id") != query["prod"] }.take(query["num"]?.toIntOrNull() ?: 30).map { p ->
                    JsonArray(listOf(buildJsonObject { put("_id", p.str("id")); put("title", p.str("title")); put("desc", "${p.str("title")} (${p.str("genre")})"); put("is_rental", p.int("coins") > 0) }))
                }))
            }
            path.endsWith("pycre5/click") -> ok { }
            path.endsWith("search_result_api.php") -> ok {
                val keyword = query["keyword"].orEmpty()
                // a keyword finds a program by its title or by a performer (persons' name or kana) in it
                val cast = persons.filter { it.named(keyword) }.flatMap { it["programs"]!!.jsonArray }
                // the filters sent: genre_code, category_code (a catalogue category's programs), product_year[];
                // is_rental keeps the rental programs, is_premium the others; is_subtitled / is_dubbed those so marked
                val found = programs.filter { it.str("title").contains(keyword, ignoreCase = true) || it["id"] in cast }
                    .filter { p -> query["genre_code"]?.let { p.str("genre") == it } ?: true }
                    .filter { p -> query["category_code"]?.let { id -> categories.any { it.str("id") == id && p["id"] in it["programs"]!!.jsonArray } } ?: true }
                    .filter { p -> query["product_year[]"]?.let { p["year"]?.jsonPrimitive?.content == it } ?: true }
                    .filter { p -> query[if (p.int("coins") > 0) "is_rental" else "is_premium"] != null }
                    .filter { p -> listOf("subtitled", "dubbed").all { query["is_$it"] == null || p[it]?.jsonPrimitive?.boolean == true } }
                val page = searchPage(query, found, 30)
                put("response_code", "0")
                putJsonObject("search_info") {
                    put("keyword", keyword); put("current_page", page.first); put("search_result_num", found.size)
                    put("start_page_num", page.second + 1); put("end_page_num", page.second + page.third.size); put("sid", "s1")
                }
                putJsonArray("search_result") {
                    page.third.forEach { p -> addJsonObject { put("lu_id", p.str("id")); put("title", p.str("title")); put("is_rental_only", if (p.int("coins") > 0) 1 else 0); put("is_ppv", 0) } }
                }
            }
            // the notice host's list (マイページ's お知らせ): the catalogue's notices for the platform asked, the newest date too
            path == "/notices" -> data["notices"]!!.jsonArray.map { it.jsonObject }.filter { it.str("platform_name") == query["platform_name"] }.let { found ->
                ok {
                    put("notices", JsonArray(found.map { n -> buildJsonObject {
                        listOf("id", "title", "message", "platform_name").forEach { put(it, n.str(it)) }; put("priority_level", "normal"); put("is_force", false)
                        listOf("created_at", "updated_at", "edited_at", "published_at").forEach { put(it, n.str("published_at")) }
                    } }))
                    put("latest_date", found.maxOfOrNull { java.time.OffsetDateTime.parse(it.str("published_at")) }?.toString() ?: "2000-01-01T00:00:00+09:00")
                }
            }
            path.endsWith("/geo/client/check/jp") -> ok { put("isJapan", country == "JP"); put("isoCode", country) }
            path == "/login" && query["pin"] in pins -> { synchronized(pins) { pins[query["pin"]!!] = true }; ok { put("result", "ok") } }
            // e-mail login: the catalogue user's mail and password, then the code mailed to it
            path == "/api/member/v2/login_app" -> data["user"]!!.jsonObject.let { user ->
                if (query["mail_address"] != user.str("mail") || query["password"] != user.str("password")) ok { put("result_code", "1001") }
                else java.util.UUID.randomUUID().toString().let { hash ->
                    mailCodes[hash] = (100000..999999).random().toString()
                    ok { put("result_code", "0000"); put("mail_auth_status", 1); put("hash_key", hash) }
                }
            }
            path == "/api/member/CheckAuthCodeApp" ->
                if (query["auth_code"] == null || mailCodes[query["hash_key"]] != query["auth_code"]) ok { put("result_code", "4001") }
                else java.util.UUID.randomUUID().toString().let { token ->
                    mailCodes.remove(query["hash_key"]); loginTokens += token
                    ok { put("result_code", "0000"); put("fodid_login_token", token) }
                }
            path == "/api/member/ResendAuthCodeApp" ->
                if (query["hash_key"] !in mailCodes) ok { put("result_code", "4002") }
                else { mailCodes[query["hash_key"]!!] = (100000..999999).random().toString(); ok { put("result_code", "0000") } }
            // sign-up: a code mailed to the new address, then the account registered with it
            path == "/api/member/IssueAuthCode" -> java.util.UUID.randomUUID().toString().let { hash ->
                mailCodes[hash] = (100000..999999).random().toString(); codeAddresses[hash] = query["mail_address"].orEmpty()
                ok { put("result_code", "0000"); put("hash_key", hash) }
            }
            path == "/api/member/v2/regist_user" -> when {
                query["mail_address"].isNullOrBlank() || codeAddresses[query["hash_key"]] != query["mail_address"] ||
                    mailCodes[query["hash_key"]] != query["auth_code"] -> ok { put("result_code", "4001") }
                query["mail_address"] in registered || query["mail_address"] == data["user"]!!.jsonObject.str("mail") -> ok { put("result_code", "1002") }
                else -> java.util.UUID.randomUUID().toString().let { token ->
                    mailCodes.remove(query["hash_key"]); registered[query["mail_address"]!!] = query
                    registeredTokens[token] = "9${(10000000..99999999).random()}"
                    ok { put("result_code", "0000"); put("fodid_login_token", token) }
                }
            }
            path == "/cms/1020" && query["fodid_login_token"] in registeredTokens -> registeredTokens.remove(query["fodid_login_token"])!!.let { id ->
                val password = registered.values.last()["password"].orEmpty()
                ok { put("uid", jp.co.dorneren.fodviewer.tv.model.auth.crypto.CryptoUtils.encrypt("$id,$password").replace("\n", "")); put("profile_id", 1) }
            }
            // the program detail the Cast receiver asks the CDN for (the same answer as CMS#1410)
            path.endsWith("/api/lineup/detail") -> cms(1410, query)
            // the pass code check names its profile in the bearer token's claims
            path == "/cms/3820" -> cms(3820, claims(ex) + query)
            // an SSAI session (POST): its stitched stream and its ad tracking, relative to the session url
            path.startsWith("/ssai/") && path.count { it == '/' } == 2 -> episode(mapOf("ep_id" to name)) { _, ep ->
                ok { put("manifestUrl", "/video/$ep/stitched.m3u8"); put("trackingUrl", "$ep/tracking") }
            }
            // the session's ad tracking: one avail, its pre-roll ad with impression and complete events
            path.startsWith("/ssai/") && name == "tracking" -> episode(mapOf("ep_id" to path.split('/')[2])) { _, ep ->
                ok { putJsonArray("avails") { addJsonObject { putJsonArray("ads") { addJsonObject {
                    put("adId", "$ep-ad1"); put("vastAdId", "vast1")
                    putJsonArray("trackingEvents") { listOf("impression" to 0, "complete" to 15).forEach { (type, at) -> addJsonObject { put("eventType", type); put("startTimeInSeconds", at) } } }
                } } } } }
            }
            // an ad episode's player parameters: its audience measurement id (samba), the ad id it was asked with
            path.startsWith("/params/") -> episode(mapOf("ep_id" to name)) { p, ep ->
                if (p["vmap"] == null) 404 to error("no ads: $ep") else ok { put("ep_id", ep); put("samba", query["adid"].orEmpty()) }
            }
            path.startsWith("/cms/") -> cms(name.toInt(), query)
            else -> 404 to error("no such path: $path")
        }
    }

    private fun cms(id: Int, query: Map<String, String>): Pair<Int, JsonElement> = when (id) {
        3310 -> ok {
            val promotion = data["promotion"]!!.jsonObject
            put("id", promotion.str("id")); put("image_url", "$base/images/${promotion.str("id")}.png")
            putJsonObject("promotion") {
                put("title", promotion.str("title")); put("description", promotion.str("description"))
                put("is_tos_button", false); put("is_privacy_policy_button", false)
            }
            putJsonArray("buttons") { addJsonObject { put("title", "OK"); put("url", null as String?); put("check_login", false) } }
        }
        2350 -> ok {
            val user = data["user"]!!.jsonObject
            putJsonArray("courses") {
                if (premium) addJsonObject {
                    put("course_id", "15"); put("course_name", "Premium"); put("bill_id", "1"); put("bill_name", "Google"); put("expiration_date", "2030-01-01T00:00:00")
                }
            }
            put("is_fod_member", premium); put("is_past_fod_member", false); put("fod_summary_date", "2030/01/01")
            put("user_coin", coins); put("user_point", user.int("points")); put("is_almighty", false); put("is_premium_cancellation_reservation", false)
        }
        // the posters (CMS#1140): the rental programs' on the rental top, the kids genres' in kids mode, else every program's
        1140 -> ok {
            put("poster", JsonArray(programs.filter { p ->
                if (query["is_rental"] == "true") p.int("coins") > 0 else query["is_kids"] != "true" || genres.any { it.str("id") == p.str("genre") && it["kids"] != null }
            }.map { p -> buildJsonObject { put("poster_id", p.str("id")); put("link_type", "lineup"); put("link_id", p.str("id")); put("is_rental_lineup", p.int("coins") > 0) } }))
        }
        // the kids home (CMS#1130): a shelf a kids genre
        1130 -> ok {
            put("home_id", "kids")
            putJsonArray("shelves") { genres.filter { it["kids"] != null }.forEach { g -> addJsonObject { put("shelf_id", g.str("id")); put("shelf_type", "category"); put("title", g.str("name")) } } }
        }
        // the rental top (CMS#1120): one shelf of the programs rented for coins
        1120 -> ok { put("home_id", "rental"); putJsonArray("shelves") { addJsonObject { put("shelf_id", "rental"); put("shelf_type", "category"); put("title", "レンタル") } } }
        3810 -> ok { put("profile", JsonArray(data["profiles"]!!.jsonArray.filter { p -> query["profile_id"]?.let { p.jsonObject.int("profile_id") == it.toInt() } ?: true }.map { JsonObject(it.jsonObject - "pass_code") })) }
        // the profile pass code check (CMS#3820) against the profile's own code (the main profile's is the PIN kids mode is left with); 2801: wrong code
        3820 -> data["profiles"]!!.jsonArray.map { it.jsonObject }.find { it.int("profile_id") == query["profile_id"]?.toIntOrNull() }.let { p ->
            if (p == null) 404 to error("no such profile")
            else if (query["pass_code"] != null && query["pass_code"] == p["pass_code"]?.jsonPrimitive?.content) ok { put("result", "ok") }
            else 400 to buildJsonObject { put("code", "2801"); put("message", "wrong pass code") }
        }
        3220 -> ok { attributes.forEach { (k, v) -> put(k, v) } }
        3230 -> {
            mapOf("post_code" to "postcd", "gender" to "gender", "birthday" to "birth", "privacy" to "privacy",
                "nav_research" to "nav_research", "is_delivery_mail_magagine" to "is_delivery_mail_magagine")
                .forEach { (from, to) -> query[from]?.let { attributes[to] = it } }
            ok { put("status", "OK"); attributes.forEach { (k, v) -> put(k, v) } }
        }
        // the viewer survey: answers the posted attributes with the survey's codes
        3210 -> { surveys += query; ok {
            put("status", "OK"); put("enqcd", query["id"].orEmpty()); put("postcd", query["post_code"].orEmpty()); put("gender", query["gender"].orEmpty())
            put("birth", query["birthday"].orEmpty()); put("guid", "guid1"); put("tverid", ""); put("adid", query["adid"].orEmpty())
            put("audience", query["number_of_people"].orEmpty()); put("grossaudience", query["number_of_people"].orEmpty()); put("siteid", query["site_code"].orEmpty()); put("city_code", "")
        } }
        // the genre list (CMS#1830, #1260) and the genres on air now (CMS#1840: those the catalogue marks live)
        1830, 1840, 1260 -> ok {
            putJsonArray("genres") { genres.filter { id != 1840 || it["live"] != null }.forEach { g -> addJsonObject { put("genre_id", g.str("id")); put("genre_name", g.str("name")); put("image_url", "$base/images/${g.str("id")}.png") } } }
        }
        // a genre's top (CMS#1810): the genre's programs as its pickups and as its one category
        1810 -> genreLineup(query).let { (status, category) ->
            status to buildJsonObject {
                put("genre_id", query["genre_id"].orEmpty()); put("genre_name", category.jsonObject.str("category_name"))
                put("pickup_images", category.jsonObject["lineups"]!!); putJsonArray("categories") { add(category) }
            }
        }
        1810, 1820 -> genreLineup(query)
        1250 -> ok {
            putJsonArray("trailer") { programs.forEach { p -> addJsonObject { put("lu_id", p.str("id")); put("video_url", "$base/video/${p.str("id")}.m3u8"); put("logo_url", "$base/images/${p.str("id")}.png") } } }
        }
        1240, 1180, 1220 -> ok {
            val offset = query["offset"]?.toIntOrNull() ?: 0
            put(mapOf(1240 to "lineups", 1180 to "like", 1220 to "trailer").getValue(id),
                JsonArray(programs.drop(offset).take(query["count"]?.toIntOrNull() ?: programs.size).map(::lineup)))
        }
        // the program detail (the lineup, its notices, metadata, series, performers and episodes)
        1410 -> programs.find { it.str("id") == query["lu_id"] }?.let { p ->
            ok {
                put("lineup", lineup(p)); put("episodes", episodes(p))
                putJsonObject("notice") { listOf("normal", "important", "appeal").forEach { putJsonObject(it) { put("title", ""); put("message", "") } } }
                putJsonObject("detail") {
                    put("lu_id", p.str("id")); put("lu_title", p.str("title")); put("description", "${p.str("title")} (${p.str("genre")})")
                    putJsonArray("labels") { if (p.int("coins") > 0) add("rental") }
                    put("update_time", "2026-01-01T00:00:00+09:00"); put("onair_time", ""); put("cast_name", ""); put("broadcast_end", null as String?)
                    putJsonArray("free_info") {}; putJsonArray("packs") {}; put("share_url", ""); put("is_onair", false)
                    putJsonArray("subtitle_options") {}; put("attribute", "")
                }
                putJsonObject("series") { put("series_id", p.str("id")); put("series_name", p.str("title")); putJsonArray("seasons") {} }
                put("persons", JsonArray(persons.filter { c -> p["id"] in c["programs"]!!.jsonArray }.map { person(it, false) }))
            }
        } ?: (404 to error("no such program"))
        // a special: its sections, each with its programs
        1710 -> specials.find { it.str("id") == query["special_id"] }?.let { sp ->
            ok {
                put("special_id", sp.str("id")); put("special_type", "normal")
                putJsonObject("special_section") {
                    put("title", sp.str("title")); put("description", sp.str("title")); put("bg_color", "#000000")
                    putJsonArray("image_urls") { add("$base/images/${sp.str("id")}.png") }
                    putJsonArray("sections") {
                        sp["sections"]!!.jsonArray.forEach { sec ->
                            addJsonObject {
                                put("section_id", sec.jsonObject.str("id")); put("title", sec.jsonObject.str("title"))
                                put("lineups", JsonArray(programs.filter { it["id"] in sec.jsonObject["programs"]!!.jsonArray }.map(::lineup)))
                            }
                        }
                    }
                }
            }
        } ?: (404 to error("no such special"))
        // the home's special shelf: the catalogue's specials, up to count, each a card that opens its page
        1200 -> ok { put("special", JsonArray(specials.take(query["count"]?.toIntOrNull() ?: specials.size).map { sp ->
            buildJsonObject { put("special_id", sp.str("id")); put("title", sp.str("title")); put("description", sp.str("title")); put("link_id", sp.str("id")); put("link_type", "special") }
        })) }
        // the specials whose sections hold the asked program
        1520 -> program(query) { p ->
            ok {
                put("season_id", p.str("id"))
                put("relation_specials", JsonArray(specials.filter { sp -> sp["sections"]!!.jsonArray.any { p["id"] in it.jsonObject["programs"]!!.jsonArray } }
                    .map { sp -> buildJsonObject { put("special_id", sp.str("id")); put("title", sp.str("title")); put("description", sp.str("title")) } }))
            }
        }
        // a performer and the programs they appear in
        2110 -> persons.find { it.str("id") == query["person_id"] }?.let { 200 to person(it, true) } ?: (404 to error("no such person"))
        1030 -> ok { val pin = (100000..999999).random().toString(); pins[pin] = false; put("code", pin); put("url", "$base/login?pin=$pin") }
        // the check waits (up to pinWaitMs) for the PIN's login page to be opened, so the app asks once per PIN
        1040 -> when (awaitPin(query["pin"])) {
            true -> { pins.remove(query["pin"]); ok { put("uid", userUid()); put("profile_id", 1) } }
            // 4025: not confirmed yet (the app asks again after a while)
            false -> 401 to buildJsonObject { put("code", "4025"); put("message", "pin not confirmed yet") }
            null -> 401 to error("pin not issued")
        }
        1020 -> if (query["fodid_login_token"]?.let(loginTokens::remove) == true) ok { put("uid", userUid()); put("profile_id", 1) }
            else 401 to error("login token not issued")
        2610 -> ok { put("lineups", JsonArray(programs.filter { it.str("id") in myList }.map(::lineup))) }
        2620 -> program(query) { myList += it.str("id"); ok { put("result", "ok") } }
        2630 -> ok { myList -= query["lineups"]?.let { Json.parseToJsonElement(it).jsonArray.map { id -> id.jsonPrimitive.content } }.orEmpty().toSet(); put("result", "ok") }
        // the viewing history: its list, a resume point posted, the programs' entries deleted
        2210 -> ok { put("histories", JsonArray(history.values.toList())) }
        2220 -> { Json.parseToJsonElement(query["histories"] ?: "[]").jsonArray.forEach { h -> history[h.jsonObject.str("ep_id")] = h.jsonObject }; ok { put("result", "ok") } }
        2230 -> { val ids = Json.parseToJsonElement(query["lineup"] ?: "[]").jsonArray.map { it.jsonPrimitive.content }
            history.values.removeIf { it.str("lu_id") in ids }; ok { put("result", "ok") } }
        // favourite performers: get, add, delete, merge; and the topics (news) of the titles in My List
        2650 -> ok { put("persons", JsonArray(persons.filter { it.str("id") in myCasts }.map { c -> buildJsonObject { put("person_id", c.str("id")); put("person_name", c.str("name")); put("update_time", "2026-01-01T00:00:00+09:00") } })) }
        2660 -> { myCasts += query["person_id"]!!; ok { put("result", "ok") } }
        2670 -> { myCasts -= Json.parseToJsonElement(query["persons"]!!).jsonArray.map { it.jsonPrimitive.content }.toSet(); ok { put("result", "ok") } }
        2680 -> { Json.parseToJsonElement(query["persons"]!!).jsonArray.forEach { myCasts += it.jsonObject.str("person_id") }; ok { put("result", "ok") } }
        2690 -> ok {
            put("continues_token", null as String?)
            put("topics", JsonArray(programs.filter { it.str("id") in myList }.map { p -> buildJsonObject {
                put("topic_id", "t-${p.str("id")}"); put("title", "${p.str("title")} new episode"); putJsonArray("descriptions") { add(p.str("title")); add("A new episode is out") }
                put("image_url", "$base/images/${p.str("id")}.png"); put("link_type", "lineup"); put("link_id", p.str("id")); put("create_date", "2026-01-01T00:00:00+09:00")
            } }))
        }
        // receipt checks (Apple, Amazon, Google): no store here issues a receipt, so each is refused
        2920, 2930, 2940 -> 400 to buildJsonObject { put("code", "receipt_invalid"); put("message", "receipt not verified") }
        2310 -> ok { put("lineups", JsonArray(programs.filter { p -> (1..p.int("episodes")).any { "${p.str("id")}e$it" in rented } }.map(::rentedLineup))) }
        // a program's rented episodes, with the end of each rental
        2320 -> program(query) { p ->
            ok {
                put("lu_id", p.str("id")); put("lu_title", p.str("title")); putJsonArray("packs") {}
                put("episodes", JsonArray(rented.filter { it.startsWith(p.str("id") + "e") }.map { ep -> buildJsonObject { put("ep_id", ep); put("rental_limit", "2030-01-08T00:00:00+09:00") } }))
            }
        }
        2810, 2330 -> episode(query) { p, ep ->
            val price = p.int("coins")
            when {
                id == 2810 -> ok {
                    put("lu_title", p.str("title")); put("ep_id", ep); put("ep_title", "${p.str("title")} #${ep.substringAfterLast('e')}")
                    put("broadcast_end", null as String?); put("rental_period", 7); put("rental_coin", price)
                }
                ep in rented -> ok { put("ep_id", ep); put("user_coin", coins) }
                coins < price -> 402 to error("not enough coins: $coins < $price")
                else -> { coins -= price; rented += ep; ok { put("ep_id", ep); put("user_coin", coins) } }
            }
        }
        // an episode's detail (the player reads its title before playing)
        1610 -> episode(query) { p, ep -> 200 to episodes(p).first { it.jsonObject.str("ep_id") == ep } }
        3120 -> episode(query) { p, ep ->
            if (p.int("coins") > 0 && ep !in rented) 403 to error("not rented: $ep")
            else if (p.int("coins") == 0 && !premium) 403 to error("not a premium member")
            // every episode is for viewers in Japan: the geo access code has the app check where it is (geo endpoint)
            else { played += ep; ok { put("lu_id", p.str("id")); put("ep_id", ep); put("title", p.str("title")); put("geoac", "jp")
                p["survey"]?.let { put("enqcd", it.jsonPrimitive.content) }
                // a simulcast (simal=on) program's url opens its SSAI session; the others' is the stream
                if (p["simal"] != null) { put("simal", p.str("simal")); put("url", "$base/ssai/$ep") } else put("url", "$base/video/$ep.m3u8")
                // a program with client-side ads (vmap=on): the url of its player parameters, and the VMAP its ad break list names
                if (p["vmap"] != null) { put("vmap", p.str("vmap")); put("params", "$base/params/$ep?adid=@adid&guid=@guid"); put("ad_linear", "[{\"url\":\"$base/ads/$ep/vmap.xml?cb=@random@\"}]") }
                // the program's next episode, when there is one
                ep.substringAfterLast('e').toInt().let { n -> if (n < p.int("episodes")) put("nextproductid", "${p.str("id")}e${n + 1}") } } }
        }
        else -> 404 to error("no such endpoint: CMS#$id")
    }

    /**
     * The ads of a program with client-side ads (/ads/<ep>/vmap.xml, /ads/<ep>/vast.xml): a VMAP with one pre-roll break
     * whose ad tag is the episode's VAST, and that VAST: one linear ad of 15 seconds, the program's own stream.
     */
    private fun ads(path: String): String? {
        val (ep, file) = path.removePrefix("/ads/").split('/').takeIf { it.size == 2 } ?: return null
        val p = programs.find { it["vmap"] != null && ep.startsWith(it.str("id") + "e") && ep.substringAfterLast('e').toIntOrNull() in 1..it.int("episodes") } ?: return null
        return when (file) {
            "vmap.xml" -> """<vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0"><vmap:AdBreak timeOffset="start" breakType="linear" breakId="preroll">""" +
                """<vmap:AdSource id="$ep-preroll"><vmap:AdTagURI templateType="vast3">$base/ads/$ep/vast.xml</vmap:AdTagURI></vmap:AdSource></vmap:AdBreak></vmap:VMAP>"""
            "vast.xml" -> """<VAST version="3.0"><Ad id="$ep-ad1"><InLine><AdSystem>stand-in</AdSystem><AdTitle>${p.str("title")}</AdTitle><Creatives><Creative><Linear>""" +
                """<Duration>00:00:15</Duration><MediaFiles><MediaFile delivery="streaming" type="application/x-mpegURL" width="640" height="360">$base/video/${p.str("id")}.m3u8</MediaFile>""" +
                """</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"""
            else -> null
        }
    }

    /**
     * The streams (/video/<ep or program>.m3u8): an HLS master playlist with two voices (main, sub), subtitles, closed
     * captions and two qualities, each a VOD media playlist of 24 one-minute segments, and the subtitles' WebVTT.
     * It has no audio or video: their segments are empty.
     */
    private fun video(path: String): Pair<Int, String> {
        val id = path.removePrefix("/video/").substringBefore('/').removeSuffix(".m3u8")
        val file = path.removePrefix("/video/$id").removePrefix("/")
        if (programs.none { id == it.str("id") || id.startsWith(it.str("id") + "e") }) return 404 to "no such video: $id"
        return when {
            file.isEmpty() || file == ".m3u8" -> 200 to """
                #EXTM3U
                #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="voice",NAME="主音声",LANGUAGE="ja",DEFAULT=YES,AUTOSELECT=YES,URI="$id/main.m3u8"
                #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="voice",NAME="副音声",LANGUAGE="en",DEFAULT=NO,AUTOSELECT=YES,URI="$id/sub.m3u8"
                #EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID="text",NAME="字幕",LANGUAGE="ja",DEFAULT=NO,AUTOSELECT=YES,URI="$id/subtitles.m3u8"
                #EXT-X-MEDIA:TYPE=CLOSED-CAPTIONS,GROUP-ID="cc",NAME="CC",LANGUAGE="ja",INSTREAM-ID="CC1"
                #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS="avc1.64001e,mp4a.40.2",AUDIO="voice",SUBTITLES="text",CLOSED-CAPTIONS="cc"
                $id/360p.m3u8
                #EXT-X-STREAM-INF:BANDWIDTH=3000000,RESOLUTION=1280x720,CODECS="avc1.64001f,mp4a.40.2",AUDIO="voice",SUBTITLES="text",CLOSED-CAPTIONS="cc"
                $id/720p.m3u8
            """.trimIndent() + "\n"
            file.endsWith(".m3u8") -> 200 to (listOf("#EXTM3U", "#EXT-X-VERSION:3", "#EXT-X-TARGETDURATION:60", "#EXT-X-PLAYLIST-TYPE:VOD") +
                (0 until 24).flatMap { listOf("#EXTINF:60.0,", file.removeSuffix(".m3u8") + "-$it" + if (file == "subtitles.m3u8") ".vtt" else ".ts") } +
                "#EXT-X-ENDLIST").joinToString("\n", postfix = "\n")
            file.startsWith("subtitles-") && file.endsWith(".vtt") -> file.removePrefix("subtitles-").removeSuffix(".vtt").toInt().let { m ->
                200 to "WEBVTT\n\n00:%02d:00.000 --> 00:%02d:05.000\n%s (%d)\n".format(m, m, id, m)
            }
            file.endsWith(".ts") -> 200 to ""
            else -> 404 to "no such segment: $file"
        }
    }

    private fun program(query: Map<String, String>, then: (JsonObject) -> Pair<Int, JsonElement>) =
        programs.find { it.str("id") == (query["lu_id"] ?: query["id"]) }?.let(then) ?: (404 to error("no such program"))

    private fun episode(query: Map<String, String>, then: (JsonObject, String) -> Pair<Int, JsonElement>): Pair<Int, JsonElement> {
        val ep = query["ep_id"] ?: return 400 to error("ep_id missing")
        val p = programs.find { ep.startsWith(it.str("id") + "e") && ep.substringAfterLast('e').toIntOrNull() in 1..it.int("episodes") }
        return p?.let { then(it, ep) } ?: (404 to error("no such episode: $ep"))
    }

    private fun genreLineup(query: Map<String, String>) = (query["category_id"] ?: query["genre_id"]).let { id ->
        // a genre's programs, or those a category (such as the home channel's TV0013) lists (a listed id takes its copies too)
        val category = categories.find { it.str("id") == id }
        val listed = category?.get("programs")?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        ok {
            put("category_id", id.orEmpty()); put("category_name", (genres.find { it.str("id") == id } ?: category)?.str("name").orEmpty())
            put("lineups", JsonArray(sorted(programs.filter { id == null || it.str("genre") == id || it.str("id").substringBefore('-') in listed }, query["sort"]).map(::lineup)))
        }
    }

    /** The programs in the asked sort's order: by date, views or title; the recommendation sort and none keep the catalogue's order. */
    private fun sorted(list: List<JsonObject>, sort: String?) = when (sort) {
        "newarrival", "productionYearNewerOrder" -> list.sortedByDescending { it["date"]?.jsonPrimitive?.content.orEmpty() }
        "productionYearOldestOrder" -> list.sortedBy { it["date"]?.jsonPrimitive?.content ?: "9999" }
        "popular" -> list.sortedByDescending { it["views"]?.jsonPrimitive?.int ?: 0 }
        "kanaAsc" -> list.sortedBy { it.str("title") }
        "kanaDesc" -> list.sortedByDescending { it.str("title") }
        else -> list
    }

    private fun lineup(p: JsonObject) = buildJsonObject {
        put("lu_id", p.str("id")); put("lu_title", p.str("title")); put("genre_id", p.str("genre")); put("is_rental_only", p.int("coins") > 0)
        put("rental_coin", p.int("coins")); put("update_time", "2026-01-01T00:00:00+09:00"); put("in_my_list", p.str("id") in myList)
    }

    /** A rented program as the rental lineup (CMS#2310) lists it: with its description and the end of the rental. */
    private fun rentedLineup(p: JsonObject) = JsonObject(lineup(p) + buildJsonObject {
        put("lu_description", "${p.str("title")} (${p.str("genre")})"); put("rental_limit", "2030-01-08T00:00:00+09:00"); put("is_ppv", false)
    })

    /** Whether a person's name or kana holds [keyword] (a blank keyword names no one). */
    private fun JsonObject.named(keyword: String) = keyword.isNotBlank() && (str("name").contains(keyword, ignoreCase = true) || str("kana").contains(keyword, ignoreCase = true))

    /** The search's page (1-based "page", "num" a page, [num] when not sent): the page number, how many come before it, its items. */
    private fun <T> searchPage(query: Map<String, String>, found: List<T>, num: Int) = (query["page"]?.toIntOrNull() ?: 1).let { page ->
        val size = query["num"]?.toIntOrNull() ?: num
        Triple(page, (page - 1) * size, found.drop((page - 1) * size).take(size))
    }

    private fun person(c: JsonObject, withPrograms: Boolean) = buildJsonObject {
        put("person_id", c.str("id")); put("person_name", c.str("name")); put("person_name_kana", c.str("kana")); put("category", c.str("category"))
        if (withPrograms) put("relation_lineups", JsonArray(programs.filter { it["id"] in c["programs"]!!.jsonArray }.map(::lineup)))
    }

    private fun episodes(p: JsonObject) = JsonArray((1..p.int("episodes")).map { n ->
        buildJsonObject {
            put("ep_id", "${p.str("id")}e$n"); put("ep_title", "${p.str("title")} #$n"); put("coin", p.int("coins")); put("rented", "${p.str("id")}e$n" in rented)
            put("lu_id", p.str("id")); put("ep_no", n); put("ep_description", ""); put("duration", "24分"); put("broadcast_end", null as String?)
            putJsonArray("sales_type") { add(if (p.int("coins") > 0) "rental" else "premium") }; putJsonArray("subtitle_options") {}
            put("is_teaser", false); put("is_live", false); put("ppv_status", "none"); put("purchase_end", null as String?)
        }
    })

    /** The uid a login answers: the catalogue user's member id and password, encrypted as the app's CryptoUtils reads them. */
    private fun awaitPin(pin: String?): Boolean? {
        val end = System.currentTimeMillis() + pinWaitMs
        while (synchronized(pins) { pins[pin] } == false && System.currentTimeMillis() < end) Thread.sleep(100)
        return synchronized(pins) { pins[pin] }
    }

    private fun userUid() = data["user"]!!.jsonObject.let { u ->
        jp.co.dorneren.fodviewer.tv.model.auth.crypto.CryptoUtils.encrypt("${u.str("id")},${u.str("password")}").replace("\n", "")
    }
    /** The claims of the request's bearer token (the app's unsigned JWT: account, password, profile), as strings. */
    private fun claims(ex: HttpExchange) = runCatching {
        Json.parseToJsonElement(java.util.Base64.getUrlDecoder().decode(ex.requestHeaders.getFirst("Authorization")!!.split('.')[1]).decodeToString())
            .jsonObject.mapValues { (_, v) -> v.jsonPrimitive.content }
    }.getOrDefault(emptyMap())
    private fun ok(body: JsonObjectBuilder.() -> Unit) = 200 to buildJsonObject(body)
    private fun error(message: String) = buildJsonObject { put("message", message) }
    private fun JsonObject.str(key: String) = this[key]!!.jsonPrimitive.content
    private fun JsonObject.int(key: String) = this[key]!!.jsonPrimitive.int
}
