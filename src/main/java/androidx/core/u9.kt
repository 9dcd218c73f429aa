package androidx.core

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The app's ads: the rewarded one (t7), the interstitial (cq), the banner view GamePage shows, and how
 * failed loads are retried: at once up to maxReloadCount() failures in a row, then after reloadDelay() ms.
 * cq reads those two as l.b() and l.a().
 */
object u9 : t9() {

    val rewarded = t7()

    val interstitial = cq()

    /** Filled by ShowRewardAdEntry. */
    val banner: MutableState<View?> = mutableStateOf(null)

    fun maxReloadCount() = 3

    fun reloadDelay() = 30_000L

    object l {
        fun b() = maxReloadCount()

        fun a() = reloadDelay()
    }
}
