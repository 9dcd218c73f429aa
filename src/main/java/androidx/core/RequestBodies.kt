/*
 * Builds the Param body for each request, one function per call. Each builder fills only the
 * fields that its request needs, and the fields it omits take Param's default values.
 */
package androidx.core

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.selnonex.pocketfood.http.param.Param
import com.selnonex.pocketfood.utils.encryp.AndroidAdsParam

/** The request bodies: each builder fills the Param that BaseViewModel.launch encrypts and sends. */
object RequestBodies {

    /** Device sign-in: the device's description; the server knows the device by androidId. */
    @SuppressLint("HardwareIds")
    fun signIn(): Param {
        val context = AppContext.context
        val metrics = context.resources.displayMetrics
        val locale = LocaleHelper.systemLocale()
        return Param(device = AndroidAdsParam().apply {
            // ANDROID_ID is read from secure settings at call time and is assigned exactly as
            // returned.
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            model = Build.MODEL
            manufacturer = Build.MANUFACTURER
            brand = Build.BRAND
            product = Build.PRODUCT
            board = Build.BOARD
            bootloader = Build.BOOTLOADER
            fingerprint = Build.FINGERPRINT
            osRelease = Build.VERSION.RELEASE
            // This field is filled from SDK_INT, which is the running device's API level, not the
            // app's minimum SDK.
            minSdk = Build.VERSION.SDK_INT.toString()
            lang = locale.language
            country = locale.country
            // densityDpi is the device's density bucket, for example 440, sent as text.
            screenDensity = metrics.densityDpi.toString()
            // These are pixels from the current display metrics, so the string follows the
            // orientation at call time, for example 1080x2400 in portrait.
            screenSize = "${metrics.widthPixels}x${metrics.heightPixels}"
        })
    }

    /** Binds the web account a bind link names. */
    fun bindWeb(url: String) = Param(wid = url)

    /** A food bought for priceType diamonds. */
    fun buyFood(priceType: Int) = Param(type = priceType)

    /** An open ad shown (position 1) or clicked (2). */
    fun reportAd(adId: String, position: Int) = Param(adId = adId, type = position)

    /** Google login with the account the sign-in gave. */
    fun googleLogin(userName: String, idToken: String, account: String, avatar: String, mail: String, type: Int) =
        Param(userName = userName, idToken = idToken, account = account, avatar = avatar, mail = mail, accountType = type)

    fun doubleLevelReward(level: Int, aSign: Int) = Param(level = level, aSign = aSign)

    fun levelReward(level: Int) = Param(level = level)

    /** Publicity: id 1 counts a watched video, any other id buys. */
    fun buyPublicity(currentNum: Int, id: Int) = Param(currentNum = currentNum, type = id)

    fun buyGoods(vdoNum: Int, goodsId: Int) = Param(vdoNum = vdoNum, goodsId = goodsId)

    /** The encrypted save. */
    fun syncGameData(save: String) = Param(data = save)

    fun taskList(level: Int) = Param(level = level)

    /**
     * currentNum may be null and is passed on as it is.
     */
    fun claimTask(taskId: Int, currentNum: Int?) = Param(aTaskId = taskId, currentNum = currentNum)

    /** A lucky-draw spin; id is the spins made today. */
    fun reward(id: Int) = Param(frequency = id)

    /**
     * The discount id goes into the same type field that buyFood, reportAd and buyPublicity use
     * for their own meanings, so the request sent decides how the server reads it.
     */
    fun buyUpgrade(discountId: Int) = Param(type = discountId)
}
