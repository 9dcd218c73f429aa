/*
 * Serves each accepted connection on one daemon thread. It reads the header lines up to the blank
 * one and then the body by Content-Length, maps the request path to a GameApi method name, and
 * builds the reply inside synchronized(this), so the shared player list is changed by one request
 * at a time. An unknown path gets HTTP 404 and a failed signature or body check gets 403. Every
 * other request gets HTTP 200 with the envelope, and a request other than signIn whose token
 * header matches no player gets code 401. signIn finds or adds the player by device id (uid 1000
 * plus the list's size) and gives it a fresh token, so the previous token stops matching. Each
 * handled request first resets the day's draw count when now / DAY changes.
 */
package com.selnonex.pocketfood.server

import androidx.core.AppContext
import androidx.core.GameApi
import androidx.core.TextCipher
import androidx.core.JsonCodec
import androidx.core.ApiClient
import androidx.core.RequestCrypto
import com.google.gson.JsonObject
import com.selnonex.pocketfood.http.bean.activation.ActivationInfoBean
import com.selnonex.pocketfood.http.bean.ad.OpenAd
import com.selnonex.pocketfood.http.bean.ad.OpenAdBean
import com.selnonex.pocketfood.http.bean.auth.AuthBean
import com.selnonex.pocketfood.http.bean.bind.BindWebBean
import com.selnonex.pocketfood.http.bean.building.BuildingBuyBean
import com.selnonex.pocketfood.http.bean.game.GameDataBean
import com.selnonex.pocketfood.http.bean.giftbox.GiftBoxBean
import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean
import com.selnonex.pocketfood.http.bean.levelup.LevelUpDoubleBean
import com.selnonex.pocketfood.http.bean.login.LoginBean
import com.selnonex.pocketfood.http.bean.luckydraw.LuckyDrawBean
import com.selnonex.pocketfood.http.bean.luckydraw.LuckyDrawInfo
import com.selnonex.pocketfood.http.bean.luckydraw.LuckyDrawRewardBean
import com.selnonex.pocketfood.http.bean.props.PropsBean
import com.selnonex.pocketfood.http.bean.publicity.PublicityStateBean
import com.selnonex.pocketfood.http.bean.shop.ShopBuyBean
import com.selnonex.pocketfood.http.bean.shop.ShopListBean
import com.selnonex.pocketfood.http.bean.shop.ShopSku
import com.selnonex.pocketfood.http.bean.task.TaskItem
import com.selnonex.pocketfood.http.bean.task.TaskListBean
import com.selnonex.pocketfood.http.bean.task.TaskRewardBean
import com.selnonex.pocketfood.http.bean.upgrade.UpgradeBean
import com.selnonex.pocketfood.http.bean.upgrade.UpgradeConfigBean
import com.selnonex.pocketfood.http.bean.user.AppInfo
import com.selnonex.pocketfood.http.bean.user.User
import com.selnonex.pocketfood.http.bean.user.UserAssetsVO
import retrofit2.http.GET
import retrofit2.http.POST
import java.io.DataInputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * Stands in for the game server, which can't be had here. A small HTTP server on a loopback port
 * that the start and the tests run in-process; start() points ApiClient's setting at it. It
 * checks the signed headers and decrypts bodies with the app's own crypto (RequestCrypto, TextCipher), keeps each
 * user's state in memory, and answers every GameApi method (routed by GameApi's own path annotations) in the
 * app's envelope: code 1 success, 18 blocked, 100 more shop videos needed, 2 web account already
 * bound; other codes carry their message. Its settings are system properties (-D on the start):
 * [LATEST] (the newest app version; an app sending an older one is offered the update at [UPDATE_URL],
 * forced when [FORCE] is true) and [BLOCKED] (device ids whose sign-in is refused, comma-separated).
 */
object GameServer {

    private const val MINUTE = 60_000L
    private const val DAY = 24 * 60 * MINUTE
    private const val BOX_WAIT = 30 * MINUTE
    private const val MAX_DRAWS = 10
    private const val PUBLICITY_VIDEOS = 3
    private const val PUBLICITY_PRICE = 20
    private const val PUBLICITY_TIME = 30 * MINUTE
    private const val MAX_UPGRADE = 10
    private const val ACTIVATION_SPINS = 3

    const val LATEST = "pocketfood.server.latestVersion"
    const val UPDATE_URL = "pocketfood.server.updateUrl"
    const val FORCE = "pocketfood.server.forceUpdate"
    const val BLOCKED = "pocketfood.server.blockedDevices"

    /** Whether the advanced activation asks for a Google login besides the spins. */
    @Volatile
    var loginRequired = true

    private val routes = GameApi::class.java.methods.associate {
        (it.getAnnotation(GET::class.java)?.value ?: it.getAnnotation(POST::class.java)?.value) to it.name
    }

    /** The wheel's six sectors: type 1 gold, 2 diamonds, 3 minutes of double income. */
    private val wheel = listOf(
        LuckyDrawInfo(1, 100, 1), LuckyDrawInfo(2, 5, 2), LuckyDrawInfo(3, 10, 3),
        LuckyDrawInfo(4, 300, 1), LuckyDrawInfo(5, 10, 2), LuckyDrawInfo(6, 30, 3),
    )

    /** Goods: type 1 gold, 2 diamonds, 3 props; use type 1 is paid in videos, 2 in diamonds. */
    private val goods = listOf(
        ShopSku(0, 1, 1000, "10", 1, 2), ShopSku(0, 2, 6000, "50", 1, 2),
        ShopSku(0, 11, 10, "3", 2, 1), ShopSku(0, 21, 1, "20", 3, 2),
    )

    private class Player(val uid: Int, var device: String) {
        var token = ""
        val status = 1
        var wid: Int? = null
        var account: String? = null
        var nickname = "Player $uid"
        var avatar: String? = null
        var gold = 0L
        var diamond = 100L
        var level = 1
        var advanced = 0
        var expire: String? = null
        var save: String? = null
        val rewarded = mutableSetOf<Int>()
        val signs = mutableMapOf<Int, Int>()
        var boxAt = 0L
        var day = 0L
        var draws = 0
        var drawsTotal = 0
        val videos = mutableMapOf<Int, Int>()
        val props = mutableMapOf<Int, Int>()
        val claimed = mutableSetOf<String>()
        var proTimes = 0L
        var proVideos = 0
        var proUntil = 0L
        var income = 0
        var sale = 0
        val adReports = mutableMapOf<String, Int>()

        fun user() = User(uid, wid, nickname, avatar, status, account != null, advanced, expire, income, sale)

        fun assets() = UserAssetsVO(gold, diamond)
    }

    private class Refusal(val code: Int, message: String) : Exception(message)

    /** An answer with a code other than 1 that still carries data. */
    private class Coded(val code: Int, val data: Any)

    private val players = mutableListOf<Player>()
    private var socket: ServerSocket? = null

    /** Starts the server once and points ApiClient's setting at it; returns its base URL. */
    @Synchronized
    fun start(): String {
        val server = socket ?: ServerSocket(0, 50, InetAddress.getLoopbackAddress()).also {
            socket = it
            thread(isDaemon = true, name = "game-server") { while (true) serve(it.accept()) }
        }
        return "http://127.0.0.1:${server.localPort}/".also { System.setProperty(ApiClient.SERVER, it) }
    }

    /** Lets the gift box of a device's user be opened [ms] from now. */
    @Synchronized
    fun boxIn(androidId: String, ms: Long) {
        players.filter { it.device == androidId }.forEach { it.boxAt = System.currentTimeMillis() + ms }
    }

    /** The item the next lucky draw gives; a random one while null. */
    @Volatile
    var nextDraw: Int? = null

    private fun serve(client: Socket) = client.use { s ->
        runCatching {
            val input = s.getInputStream().buffered()
            val head = generateSequence { line(input) }.takeWhile { it.isNotEmpty() }.toList()
            val headers = head.drop(1).associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            val raw = ByteArray(headers["content-length"]?.toInt() ?: 0).also { DataInputStream(input).readFully(it) }
            val path = head[0].split(' ')[1].substringBefore('?').trimStart('/')
            val (status, json) = synchronized(this) { answer(routes[path], headers, String(raw)) }
            val bytes = json.toByteArray()
            s.getOutputStream().apply {
                write("HTTP/1.1 $status -\r\nContent-Type: application/json\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
                write(bytes)
                flush()
            }
        }
    }

    private fun line(input: InputStream): String? {
        val text = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return text.takeIf { it.isNotEmpty() }?.toString()
            if (c == '\n'.code) return text.trimEnd('\r').toString()
            text.append(c.toChar())
        }
    }

    /** Checks the signed headers and decrypts the body; null when anything fails. */
    private fun open(headers: Map<String, String>, raw: String): JsonObject? = runCatching {
        val key = RequestCrypto.appKey()
        check(headers["platform"] == "2" && !headers["version"].isNullOrEmpty())
        check(TextCipher.decrypt(headers.getValue("rcs"), key) == "_${headers.getValue("rct")}_${AppContext.context.packageName}")
        val body = if (raw.isEmpty()) "" else JsonCodec.fromJson(raw, String::class.java)
        val json = if (body.isEmpty()) "" else TextCipher.decrypt(body, RequestCrypto.bodyKey(TextCipher.decrypt(headers.getValue("reqtag"), key)))
        check(headers["reqid"] == RequestCrypto.reqId(json, body))
        if (json.isEmpty()) JsonObject() else JsonCodec.fromJson(json, JsonObject::class.java)
    }.getOrNull()

    private fun answer(method: String?, headers: Map<String, String>, raw: String): Pair<Int, String> {
        method ?: return 404 to """{"code":404,"message":"no such path"}"""
        val param = open(headers, raw) ?: return 403 to """{"code":403,"message":"bad signature"}"""
        val player = players.find { it.token.isNotEmpty() && it.token == headers["token"] }
        val (code, message, data) = try {
            val result = if (method == "signIn") signIn(param, headers["version"] ?: "") else handle(method, param, player ?: throw Refusal(401, "Please sign in again."))
            if (result is Coded) Triple(result.code, null, result.data) else Triple(1, null, result)
        } catch (e: Refusal) {
            Triple(e.code, e.message, null)
        }
        return 200 to JsonCodec.toJson(mapOf("code" to code, "message" to message, "data" to data))
    }

    private fun JsonObject.int(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asInt

    private fun JsonObject.str(name: String) = get(name)?.takeUnless { it.isJsonNull }?.asString

    private fun refuse(code: Int, message: String): Nothing = throw Refusal(code, message)

    private fun signIn(param: JsonObject, version: String): AuthBean {
        val device = param.getAsJsonObject("device")?.str("androidId") ?: ""
        val u = players.find { it.device == device } ?: Player(1000 + players.size, device).also { players += it }
        if (System.getProperty(BLOCKED, "").split(',').any { it.trim() == device && device.isNotEmpty() }) refuse(18, "This account is blocked.")
        u.token = UUID.randomUUID().toString()
        val update = System.getProperty(LATEST)?.let { older(version, it) } ?: false
        return AuthBean(
            u.user(), AppInfo(directBind = true), u.token, mapOf("interstitialEvery" to 2),
            update, update && System.getProperty(FORCE).toBoolean(), System.getProperty(UPDATE_URL).takeIf { update },
        )
    }

    /** Whether the dotted version [a] is below [b] (1.9 < 1.10). */
    private fun older(a: String, b: String): Boolean {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(x.size, y.size)).map { (x.getOrNull(it) ?: 0).compareTo(y.getOrNull(it) ?: 0) }.firstOrNull { it != 0 } == -1
    }

    private fun pay(u: Player, diamonds: Int) {
        if (u.diamond < diamonds) refuse(10, "Not enough diamonds.")
        u.diamond -= diamonds
    }

    private fun newDay(u: Player, now: Long) {
        if (u.day != now / DAY) {
            u.day = now / DAY
            u.draws = 0
        }
    }

    private fun boost(u: Player, now: Long, time: Long) {
        u.proUntil = maxOf(now, u.proUntil) + time
    }

    private fun publicity(u: Player, now: Long) = PublicityStateBean(
        PUBLICITY_PRICE, u.proTimes == 0L, u.proVideos, PUBLICITY_VIDEOS, maxOf(0, u.proUntil - now), u.proTimes, u.assets(),
    )

    /** Daily tasks (type 1) and level achievements (type 2) not yet claimed. */
    private fun tasks(u: Player): List<TaskItem> = (
        listOf(TaskItem(1, 1, 1, 101, 100, "Sign in today", 1), TaskItem(u.draws, 1, 3, 102, 300, "Spin the wheel 3 times", 2)) +
            listOf(5, 10, 15, 20, 30).map { TaskItem(minOf(u.level, it), 2, it, 200 + it, 500 * it, "Reach level $it", 2) }
        ).filter { claimKey(u, it) !in u.claimed }

    private fun claimKey(u: Player, task: TaskItem) = if (task.taskBigType == 1) "${u.day}:${task.taskId}" else "${task.taskId}"

    private fun grant(u: Player, sku: ShopSku): PropsBean? {
        when (sku.goodsType) {
            1 -> u.gold += sku.goodsNum
            2 -> u.diamond += sku.goodsNum
            else -> return PropsBean(1, ((u.props[1] ?: 0) + sku.goodsNum).also { u.props[1] = it })
        }
        return null
    }

    /** The offline-income and sale-price levels (at most MAX_UPGRADE) and the diamond price of each next level. */
    private fun upgrade(u: Player) = UpgradeBean(u.assets(), 20 * (u.income + 1), 20 * (u.sale + 1), u.income, u.sale)

    private fun handle(method: String, param: JsonObject, u: Player): Any? {
        val now = System.currentTimeMillis()
        newDay(u, now)
        return when (method) {
            "bindWeb" -> {
                val wid = Regex("[?&]wid=(\\d+)").find(param.str("wid") ?: "")?.groupValues?.get(1)?.toInt()
                    ?: refuse(13, "This is not a bind link.")
                val owner = players.find { it.wid == wid }
                if (owner == null && u.wid == null) {
                    u.wid = wid
                    Coded(1, BindWebBean(u.user()))
                } else Coded(2, BindWebBean(uid = (owner ?: u).uid))
            }
            "openAd" -> OpenAdBean(OpenAd("http://ads.example/open/1.png", 0, null, 1, "http://ads.example/open/1", 0, u.level, 2, 1))
            "reportAd" -> {
                val report = "${param.str("adId")}:${param.int("type")}"
                u.adReports[report] = (u.adReports[report] ?: 0) + 1
                u.adReports
            }
            "gameData" -> GameDataBean(u.save)
            "syncGameData" -> {
                u.save = param.str("data") ?: refuse(41, "No save sent.")
                u.save?.length
            }
            "levelReward" -> {
                val level = param.int("level") ?: refuse(20, "No level sent.")
                if (!u.rewarded.add(level)) refuse(20, "This level's reward was taken.")
                u.level = maxOf(u.level, level)
                u.gold += 100L * level
                u.diamond += level
                val sign = Random.nextInt(1, Int.MAX_VALUE).also { u.signs[level] = it }
                LevelUpBean(sign, u.assets(), level, 100 * level, level)
            }
            "doubleLevelReward" -> {
                val level = param.int("level") ?: 0
                if (u.signs[level] == null || u.signs[level] != param.int("aSign")) refuse(21, "There is no reward to double.")
                u.signs.remove(level)
                u.gold += 100L * level
                LevelUpDoubleBean(u.assets(), 100 * level)
            }
            "giftBoxState" -> GiftBoxBean(0, maxOf(0, u.boxAt - now), u.assets())
            "openGiftBox" -> {
                if (u.boxAt > now) refuse(30, "The gift box is not ready yet.")
                val reward = 200 + 50 * u.level
                u.gold += reward
                u.boxAt = now + BOX_WAIT
                GiftBoxBean(reward, BOX_WAIT, u.assets())
            }
            "getLuckyDrawInfo" -> LuckyDrawBean(wheel, MAX_DRAWS, u.draws)
            "getLuckyDrawReward" -> {
                if (u.draws >= MAX_DRAWS) refuse(31, "No spins are left today.")
                val item = wheel.find { it.itemId == nextDraw } ?: wheel.random()
                when (item.type) {
                    1 -> u.gold += item.number
                    2 -> u.diamond += item.number
                    else -> boost(u, now, item.number * MINUTE)
                }
                u.draws++
                u.drawsTotal++
                LuckyDrawRewardBean(item.itemId, u.draws, u.assets())
            }
            "shopList" -> goods.map { it.copy(currentVodNum = u.videos[it.goodsId] ?: 0) }.groupBy { it.goodsType }.let {
                ShopListBean(it[2].orEmpty(), it[1].orEmpty(), it[3].orEmpty())
            }
            "buyGoods" -> {
                val sku = goods.find { it.goodsId == param.int("goodsId") } ?: refuse(40, "There are no such goods.")
                if (sku.goodsUseType == 1) {
                    val watched = (u.videos[sku.goodsId] ?: 0) + 1
                    if (watched < sku.goodsPrice!!.toInt()) {
                        u.videos[sku.goodsId] = watched
                        return Coded(100, ShopBuyBean(vdoNum = null, num = watched))
                    }
                    u.videos[sku.goodsId] = 0
                } else pay(u, sku.goodsPrice!!.toInt())
                val prop = grant(u, sku)
                ShopBuyBean(u.assets(), prop, if (sku.goodsUseType == 1) 0 else null)
            }
            "taskList" -> {
                u.level = maxOf(u.level, param.int("level") ?: 1)
                tasks(u).partition { it.taskBigType == 1 }.let { TaskListBean(it.second, it.first) }
            }
            "claimTask" -> {
                val task = tasks(u).find { it.taskId == param.int("aTaskId") } ?: refuse(50, "There is no such task to claim.")
                if (task.currentNum < task.taskCondition) refuse(51, "The task is not finished yet.")
                u.claimed += claimKey(u, task)
                u.gold += task.taskRewardGold
                TaskRewardBean(u.assets())
            }
            "publicityState" -> publicity(u, now)
            "buyPublicity" -> {
                if (param.int("type") == 1) {
                    if (++u.proVideos >= PUBLICITY_VIDEOS) {
                        u.proVideos = 0
                        u.proTimes++
                        boost(u, now, PUBLICITY_TIME)
                    }
                } else {
                    if (u.proTimes > 0) pay(u, PUBLICITY_PRICE)
                    u.proTimes++
                    boost(u, now, PUBLICITY_TIME)
                }
                publicity(u, now)
            }
            "activationInfo" -> ActivationInfoBean(u.drawsTotal, u.account != null, ACTIVATION_SPINS, loginRequired, true, u.expire)
            "activate" -> {
                if ((loginRequired && u.account == null) || u.drawsTotal < ACTIVATION_SPINS) refuse(60, "Sign in with Google and spin the wheel 3 times first.")
                u.advanced = 1
                u.expire = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now + 30 * DAY))
                LoginBean(u.user())
            }
            "getPriceConfig" -> upgrade(u).let { UpgradeConfigBean(it.OPrice, it.SPrice) }
            "buyUpgrade" -> {
                val prices = upgrade(u)
                when (param.int("type")) {
                    1 -> if (u.income < MAX_UPGRADE) pay(u, prices.OPrice).also { u.income++ } else refuse(71, "This upgrade is at its highest level.")
                    2 -> if (u.sale < MAX_UPGRADE) pay(u, prices.SPrice).also { u.sale++ } else refuse(71, "This upgrade is at its highest level.")
                    else -> refuse(70, "There is no such upgrade.")
                }
                upgrade(u)
            }
            "googleLogin" -> {
                if (param.str("idToken").isNullOrEmpty()) refuse(80, "Google sign-in failed.")
                val account = param.str("account") ?: refuse(80, "Google sign-in failed.")
                val owner = players.find { it.account == account && it !== u }
                if (owner != null) {
                    // The account belongs to another user: this device now signs in as that user.
                    owner.device = u.device
                    u.device = ""
                    LoginBean(owner.user(), true)
                } else {
                    u.account = account
                    u.nickname = param.str("userName") ?: u.nickname
                    u.avatar = param.str("avatar")
                    LoginBean(u.user())
                }
            }
            "buyFood" -> {
                pay(u, param.int("type") ?: refuse(42, "No price sent."))
                BuildingBuyBean(u.assets())
            }
            else -> refuse(404, "No such request.")
        }
    }
}
