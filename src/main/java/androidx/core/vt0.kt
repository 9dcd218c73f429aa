package androidx.core

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.selnonex.pocketfood.http.param.Param
import com.selnonex.pocketfood.utils.encryp.AndroidAdsParam

/** The request bodies: each builder fills the Param that BaseViewModel.launch encrypts and sends. */
object vt0 {

    /** Device sign-in: the device's description; the server knows the device by androidId. */
    @SuppressLint("HardwareIds")
    fun b(): Param {
        val context = AppContext.context
        val metrics = context.resources.displayMetrics
        val locale = zb0.e()
        return Param(device = AndroidAdsParam().apply {
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            model = Build.MODEL
            manufacturer = Build.MANUFACTURER
            brand = Build.BRAND
            product = Build.PRODUCT
            board = Build.BOARD
            bootloader = Build.BOOTLOADER
            fingerprint = Build.FINGERPRINT
            osRelease = Build.VERSION.RELEASE
            minSdk = Build.VERSION.SDK_INT.toString()
            lang = locale.language
            country = locale.country
            screenDensity = metrics.densityDpi.toString()
            screenSize = "${metrics.widthPixels}x${metrics.heightPixels}"
        })
    }

    /** Binds the web account a bind link names. */
    fun c(url: String) = Param(wid = url)

    /** A food bought for priceType diamonds. */
    fun d(priceType: Int) = Param(type = priceType)

    /** An open ad shown (position 1) or clicked (2). */
    fun e(adId: String, position: Int) = Param(adId = adId, type = position)

    /** Google login with the account the sign-in gave. */
    fun f(userName: String, idToken: String, account: String, avatar: String, mail: String, type: Int) =
        Param(userName = userName, idToken = idToken, account = account, avatar = avatar, mail = mail, accountType = type)

    fun h(level: Int, aSign: Int) = Param(level = level, aSign = aSign)

    fun i(level: Int) = Param(level = level)

    /** Publicity: id 1 counts a watched video, any other id buys. */
    fun j(currentNum: Int, id: Int) = Param(currentNum = currentNum, type = id)

    fun k(vdoNum: Int, goodsId: Int) = Param(vdoNum = vdoNum, goodsId = goodsId)

    /** The encrypted save. */
    fun l(save: String) = Param(data = save)

    fun m(level: Int) = Param(level = level)

    fun n(taskId: Int, currentNum: Int?) = Param(aTaskId = taskId, currentNum = currentNum)

    /** A lucky-draw spin; id is the spins made today. */
    fun reward(id: Int) = Param(frequency = id)

    fun discount(discountId: Int) = Param(type = discountId)
}
