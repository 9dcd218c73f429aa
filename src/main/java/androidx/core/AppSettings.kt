/*
 * Keeps the app's persistent values in one private SharedPreferences file, each behind a getter
 * and setter keyed by a fixed string. All writes go through put, which applies the edit. Doubles
 * are stored as raw long bits because SharedPreferences has no double type. Maps and the ad
 * strategy are stored as Gson JSON strings. Missing keys give defaults such as level 1, sound and
 * music on, and consent off.
 */
package androidx.core

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's persistent settings, kept in SharedPreferences.
 */
object AppSettings {

    /**
     * The preferences are looked up by name on every access instead of being kept in a field.
     */
    private val sp: SharedPreferences
        get() = AppContext.context.getSharedPreferences("pocket_food", Context.MODE_PRIVATE)

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * value just set can be read back immediately.
     */
    private fun put(block: SharedPreferences.Editor.() -> Unit) = sp.edit().apply(block).apply()

    /**
     * A missing key defaults to the bits of 0.0, so balance and rates read 0.0 until first set.
     * toBits and fromBits round-trip the exact double.
     */
    private fun getDouble(key: String) = Double.fromBits(sp.getLong(key, 0.0.toBits()))

    private fun putDouble(key: String, value: Double) = put { putLong(key, value.toBits()) }

    // --- sign-in ---

    /** The request token the server issued at sign-in; null until then. */
    fun token(): String? = sp.getString("token", null)

    /**
     * Storing null removes the key in SharedPreferences, so token() returns null again.
     */
    fun setToken(token: String?) = put { putString("token", token) }

    /** The install's own random secret, made at first use; with the package name it makes the request key. */
    fun installSecret(): String = sp.getString("secret", null)
        ?: java.util.UUID.randomUUID().toString().also { put { putString("secret", it) } }

    /** The ad strategy the server sent at sign-in, kept as JSON. */
    fun setAdStrategy(strategy: Any?) = put { putString("ad_strategy", Gson().toJson(strategy)) }

    /** The user whose game the local board holds; -1 when none. */
    fun saveOwner(): Int = sp.getInt("save_owner", -1)

    fun setSaveOwner(uid: Int) = put { putInt("save_owner", uid) }

    // --- game ---

    /** The highest food level reached. */
    fun level(): Int = sp.getInt("level", 1)

    fun setLevel(level: Int) = put { putInt("level", level) }

    /** The highest level whose level-up reward was claimed. */
    fun rewardedLevel(): Int = sp.getInt("rewarded_level", 1)

    fun setRewardedLevel(level: Int) = put { putInt("rewarded_level", level) }

    /** The lowest level the board makes by itself when [level] is the highest it makes. */
    fun lowestLevel(level: Int): Int = maxOf(1, level - 8)

    /** The coin balance. */
    fun balance(): Double = getDouble("balance")

    fun setBalance(balance: Double) = putDouble("balance", balance)

    /** Coins per second before bonuses. */
    fun baseRate(): Double = getDouble("base_rate")

    fun setBaseRate(rate: Double) = putDouble("base_rate", rate)

    /** Coins per second with the special-food bonus and the double income applied. */
    fun rate(): Double = getDouble("rate")

    fun setRate(rate: Double) = putDouble("rate", rate)

    /** The play time last saved, in milliseconds. */
    fun playTimeMs(): Long = sp.getLong("play_time", 0L)

    fun setPlayTimeMs(playTimeMs: Long) = put { putLong("play_time", playTimeMs) }

    /** The tutorial step; Int.MAX_VALUE once done. */
    fun tutorialStep(): Int = sp.getInt("tutorial_step", 0)

    fun setTutorialStep(step: Int) = put { putInt("tutorial_step", step) }

    /** The shop's purchase counts, saved with the game. */
    fun shopData(): MutableMap<String, Int> =
        Gson().fromJson(sp.getString("shop_data", null), object : TypeToken<MutableMap<String, Int>>() {}.type)
            ?: mutableMapOf()

    /**
     * The map is saved whole as JSON. shopData parses a new map on each call, so changes persist
     * only through this setter. With nothing saved, Gson returns null and shopData falls back to
     * an empty map.
     */
    fun setShopData(data: MutableMap<String, Int>) = put { putString("shop_data", Gson().toJson(data)) }

    /** How many rewarded ads were watched for a food of the food list. */
    fun foodAdCount(foodId: Int): Int = sp.getInt("food_ads_$foodId", 0)

    /**
     * Each food has its own key made from its id; food 3, for example, is stored under food_ads_3.
     */
    fun setFoodAdCount(foodId: Int, count: Int) = put { putInt("food_ads_$foodId", count) }

    /** How many times publicity was bought. */
    fun publicityTimes(): Long = sp.getLong("publicity_times", 0L)

    fun setPublicityTimes(times: Long) = put { putLong("publicity_times", times) }

    /** Clears what belongs to one game, for a new game: the levels reached and the purchases. */
    fun resetGame() = put {
        // Only the levels and the shop data return to their defaults, and both levels read 1
        // again. Balance, rates, play time, tutorial step, food ad counts and publicity times are
        // kept.
        remove("level"); remove("rewarded_level"); remove("shop_data")
    }

    // --- settings ---

    fun soundEnabled(): Boolean = sp.getBoolean("sound", true)

    fun setSoundEnabled(enabled: Boolean) = put { putBoolean("sound", enabled) }

    fun musicEnabled(): Boolean = sp.getBoolean("music", true)

    fun setMusicEnabled(enabled: Boolean) = put { putBoolean("music", enabled) }

    fun setLanguage(languageIndex: Int) = put { putInt("language", languageIndex) }

    fun consent(): Boolean = sp.getBoolean("consent", false)

    fun setConsent(given: Boolean) = put { putBoolean("consent", given) }

    // --- user ---

    fun user(): String? = sp.getString("user", null)

    /**
     * The user is kept as a raw JSON string, and null clears it.
     */
    fun saveUser(json: String?) = put { putString("user", json) }
}
