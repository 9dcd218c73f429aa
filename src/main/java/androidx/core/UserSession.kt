/*
 * Gives screens one entry point over three stores: consent, play time and level go through
 * AppSettings, user fields come from UserStore's current user, and income and price come from
 * UiFlags.
 */
package androidx.core

/**
 * The signed-in user's values as the screens read them, with the consent flag and play time.
 */
object UserSession {

    fun isConsentGiven(): Boolean = AppSettings.consent()

    fun setConsentGiven() = AppSettings.setConsent(true)

    fun savePlayTime(playTimeMs: Long) = AppSettings.setPlayTimeMs(playTimeMs)

    fun nickname(): String? = UserStore.current()?.nickname

    /**
     * With nobody signed in, uid and wid give an empty string rather than null, which is why the
     * return type is Any.
     */
    fun uid(): Any = UserStore.current()?.uid ?: ""

    fun wid(): Any = UserStore.current()?.wid ?: ""

    /** The highest level, whose level-up reward is asked for. */
    fun level(): Int = AppSettings.level()

    val outlineIncome: Int get() = UiFlags.outlineIncome().value

    val salePrice: Int get() = UiFlags.salePrice().value

    fun updateOutlineIncome(value: Int) = UiFlags.updateOutlineIncome(value)
}
