package androidx.core

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's persistent settings, kept in SharedPreferences. Callers reach it as lk.x() and as lk.a.x().
 */
object lk {

    val a: lk get() = this

    private val sp: SharedPreferences
        get() = dj.b().getSharedPreferences("pocket_food", Context.MODE_PRIVATE)

    private fun put(block: SharedPreferences.Editor.() -> Unit) = sp.edit().apply(block).apply()

    private fun getDouble(key: String) = Double.fromBits(sp.getLong(key, 0.0.toBits()))

    private fun putDouble(key: String, value: Double) = put { putLong(key, value.toBits()) }

    // --- sign-in ---

    /** The request token the server issued at sign-in; null until then. */
    fun C(): String? = sp.getString("token", null)

    fun g0(token: String?) = put { putString("token", token) }

    /** The install's own random secret, made at first use; with the package name it makes the request key. */
    fun z(): String = sp.getString("secret", null)
        ?: java.util.UUID.randomUUID().toString().also { put { putString("secret", it) } }

    /** The ad strategy the server sent at sign-in, kept as JSON. */
    fun E(strategy: Any?) = put { putString("ad_strategy", Gson().toJson(strategy)) }

    /** The user whose game the local board holds; -1 when none. */
    fun r(): Int = sp.getInt("save_owner", -1)

    fun V(uid: Int) = put { putInt("save_owner", uid) }

    // --- game ---

    /** The highest food level reached. */
    fun d(): Int = sp.getInt("level", 1)

    fun H(level: Int) = put { putInt("level", level) }

    /** The level the task list is asked for. */
    fun a(): Int = d()

    /** The highest level whose level-up reward was claimed. */
    fun p(): Int = sp.getInt("rewarded_level", 1)

    fun T(level: Int) = put { putInt("rewarded_level", level) }

    /** The lowest level the board makes by itself when [level] is the highest it makes. */
    fun i(level: Int): Int = maxOf(1, level - 8)

    /** The coin balance. */
    fun s(): Double = getDouble("balance")

    fun W(balance: Double) = putDouble("balance", balance)

    /** Coins per second before bonuses. */
    fun f(): Double = getDouble("base_rate")

    fun J(rate: Double) = putDouble("base_rate", rate)

    /** Coins per second with the special-food bonus and the double income applied. */
    fun e(): Double = getDouble("rate")

    fun I(rate: Double) = putDouble("rate", rate)

    /** The play time last saved, in milliseconds. */
    fun m(): Long = sp.getLong("play_time", 0L)

    fun Q(playTimeMs: Long) = put { putLong("play_time", playTimeMs) }

    /** The tutorial step; Int.MAX_VALUE once done. */
    fun t(): Int = sp.getInt("tutorial_step", 0)

    fun X(step: Int) = put { putInt("tutorial_step", step) }

    /** The shop's purchase counts, saved with the game. */
    fun h(): MutableMap<String, Int> =
        Gson().fromJson(sp.getString("shop_data", null), object : TypeToken<MutableMap<String, Int>>() {}.type)
            ?: mutableMapOf()

    fun L(data: MutableMap<String, Int>) = put { putString("shop_data", Gson().toJson(data)) }

    /** How many rewarded ads were watched for a food of the food list. */
    fun u(foodId: Int): Int = sp.getInt("food_ads_$foodId", 0)

    fun Y(foodId: Int, count: Int) = put { putInt("food_ads_$foodId", count) }

    /** How many times publicity was bought. */
    fun o(): Long = sp.getLong("publicity_times", 0L)

    fun S(times: Long) = put { putLong("publicity_times", times) }

    /** Clears what belongs to one game, for a new game: the levels reached and the purchases. */
    fun resetGame() = put {
        remove("level"); remove("rewarded_level"); remove("shop_data")
    }

    // --- settings ---

    fun q(): Boolean = sp.getBoolean("sound", true)

    fun U(enabled: Boolean) = put { putBoolean("sound", enabled) }

    fun k(): Boolean = sp.getBoolean("music", true)

    fun O(enabled: Boolean) = put { putBoolean("music", enabled) }

    fun K(languageIndex: Int) = put { putInt("language", languageIndex) }

    fun consent(): Boolean = sp.getBoolean("consent", false)

    fun setConsent(given: Boolean) = put { putBoolean("consent", given) }

    // --- user ---

    fun user(): String? = sp.getString("user", null)

    fun saveUser(json: String?) = put { putString("user", json) }
}
