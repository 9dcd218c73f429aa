package androidx.core

import com.selnonex.pocketfood.http.bean.ad.OpenAd

/**
 * MGlobalViewModel's state: sign-in loading, successful sign-ins, update info, sign-in error,
 * blocking state, bind dialog, loading flag, bind-link popup and open ad.
 */
data class GlobalState(
    val loading: Boolean = false,
    val authCount: Int = 0,
    val update: UpdateInfo? = null,
    val authError: SignInError? = null,
    val blockState: BlockState? = null,
    val dialog: BindDialog? = null,
    val loadingState: Boolean = false,
    val popup: BindLink? = null,
    val openAd: OpenAd? = null,
)
