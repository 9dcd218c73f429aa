package androidx.core

import com.selnonex.pocketfood.http.bean.levelup.LevelUpBean

/**
 * The level-up panel: shown, the level reached (or a special food's id after making one), a request
 * running, the result shown, the server's reward, whether the double reward may still be asked for,
 * whether the level grew the board, and the retry dialog's type (1 reward, 2 double reward; 0 none) with the error code.
 */
data class LevelUpState(
    val isShow: Boolean = false,
    val level: Int = 0,
    val isLoading: Boolean = false,
    val showResult: Boolean = false,
    val levelUpBean: LevelUpBean? = null,
    val canDouble: Boolean = true,
    val isSpecial: Boolean = false,
    val levelUpType: Int = 0,
    val levelUpMessage: Int? = null,
) {
    /** Whether the reward has come and nothing is loading. */
    fun isReadyToMerge(): Boolean = showResult && !isLoading
}
