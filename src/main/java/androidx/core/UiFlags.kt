/*
 * Holds each shown value in a private Compose state and hands it out read-only as State, so any
 * write recomposes whatever reads it. setUser and setAppInfo overwrite every field they own and
 * fall back to defaults on null, while updateAssetsVO and updateProps ignore null and keep the old
 * values.
 */
package androidx.core

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.selnonex.pocketfood.http.bean.props.PropsBean
import com.selnonex.pocketfood.http.bean.user.AppInfo
import com.selnonex.pocketfood.http.bean.user.User
import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

/**
 * What the screens show of the user: assets, props, bind and activation flags. Filled by UserStore and by
 * every answer that carries assets.
 */
object UiFlags {

    /**
     * Typed Number, so gold and diamond are stored in whatever numeric type the assets carry and
     * readers convert them.
     */
    private val gold = mutableStateOf<Number>(0)
    private val diamond = mutableStateOf<Number>(0)
    private val prop = mutableStateOf<PropsBean?>(null)
    private val wid = mutableStateOf(-1)
    private val directBind = mutableStateOf(false)
    private val simpleFlow = mutableStateOf(false)
    private val loggedIn = mutableStateOf(false)
    private val avatar = mutableStateOf<String?>(null)
    private val advanced = mutableStateOf(-1)
    private val expire = mutableStateOf("")
    private val salePrice = mutableStateOf(0)
    private val outlineIncome = mutableStateOf(0)

    fun setUser(user: User?, isLogin: Boolean) {
        // A null user resets every field here, with -1 marking no wid and no advanced status.
        wid.value = user?.wid ?: -1
        // Logged in when either the caller's flag or the user's isLogin is true; a null user
        // leaves only the caller's flag.
        loggedIn.value = isLogin || user?.isLogin == true
        avatar.value = user?.avatar
        advanced.value = user?.advancedStatus ?: -1
        expire.value = user?.expireDate ?: ""
        salePrice.value = user?.salePrice ?: 0
        outlineIncome.value = user?.outlineIncome ?: 0
    }

    fun setAppInfo(info: AppInfo?) {
        directBind.value = info?.directBind ?: false
        simpleFlow.value = info?.simpleFlow ?: false
    }

    /** Stores the balances an answer carries; a missing one keeps the shown values. */
    fun updateAssetsVO(assets: UserAssetsVO?) {
        assets ?: return
        gold.value = assets.gold
        diamond.value = assets.diamond
    }

    fun updateProps(props: PropsBean?) {
        if (props != null) prop.value = props
    }

    /** The bound web account; -1 while none is bound, when a bind link may bind. */
    fun widState(): State<Int> = wid

    /** Whether a bind link binds at once, without the popup. */
    fun directBind(): State<Boolean> = directBind

    /** Whether a finished bind shows the bind dialog rather than the activation page. */
    fun simpleFlow(): State<Boolean> = simpleFlow

    fun isLoggedIn(): State<Boolean> = loggedIn

    fun shopValue(): State<Number> = diamond

    fun exchangeValue(): State<Number> = gold

    fun avatarUrl(): State<String?> = avatar

    fun advancedStatus(): State<Int> = advanced

    /**
     * derivedStateOf builds a new derived state on every call, so a composable should remember the
     * result rather than call this each recomposition.
     */
    fun isAdvancedActivated(): State<Boolean> = derivedStateOf { advanced.value == 1 }

    /**
     * Always the opposite of isAdvancedActivated: hidden for every status but 1, including the -1
     * default.
     */
    fun badgeHidden(): State<Boolean> = derivedStateOf { advanced.value != 1 }

    fun expireDate(): State<String> = expire

    fun salePrice(): State<Int> = salePrice

    fun updateSalePrice(price: Int) {
        salePrice.value = price
    }

    /** The offline-income upgrade's level. */
    fun outlineIncome(): State<Int> = outlineIncome

    fun updateOutlineIncome(level: Int) {
        outlineIncome.value = level
    }
}
