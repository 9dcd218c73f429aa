package androidx.core

import com.google.gson.Gson
import com.selnonex.pocketfood.http.bean.props.PropsBean
import com.selnonex.pocketfood.http.bean.user.AppInfo
import com.selnonex.pocketfood.http.bean.user.User
import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

/**
 * The signed-in user, kept across starts. UserStore is the same store.
 */
object hb1 {

    val a: hb1 get() = this

    private var user: User? = runCatching { Gson().fromJson(AppSettings.user(), User::class.java) }.getOrNull()

    init {
        UiFlags.setUser(user, false)
    }

    fun current(): User? = user

    /** The current user's id; 0 when nobody is signed in (never the save owner's -1). */
    fun d(): Int = user?.uid ?: 0

    /** Saves the user; loggedIn marks an account sign-in (Google login). */
    fun k(info: User?, loggedIn: Boolean = false) {
        user = info
        AppSettings.saveUser(Gson().toJson(info))
        UiFlags.setUser(info, loggedIn)
    }

    /** k with its default flag, in the form the decompiled callers use. */
    @JvmStatic
    fun l(store: hb1, info: User?, loggedIn: Boolean, mask: Int, marker: Any?) =
        store.k(info, if (mask and 2 != 0) false else loggedIn)

    /** A blocked user: forget the user and the token. */
    fun h() {
        k(null)
        AppSettings.setToken(null)
    }

    fun i(appInfo: AppInfo?) = UiFlags.setAppInfo(appInfo)

    /** A new game: the stored levels and shop data start over. */
    fun g() = AppSettings.resetGame()

    fun saveUserInfo(info: User?) = k(info)

    fun setAssets(assets: UserAssetsVO?) = UiFlags.updateAssetsVO(assets)

    fun setProp(prop: PropsBean?) = UiFlags.updateProps(prop)
}

typealias UserStore = hb1
