/*
 * Gives the upgrade screen two events, one carrying a discount id, and an immutable state whose
 * fields default to false and zero, so a fresh state shows nothing loading.
 */
package androidx.core

/** The upgrade screen's events. */
sealed class UpgradeEvent {
    object FetchPriceConfig : UpgradeEvent()
    class UpdateDiscount(val discountId: Int) : UpgradeEvent()
}

/**
 * The upgrade screen's state: the offline-income and sale-price levels and the diamond price of the
 * next level of each (oPrice, sPrice).
 */
data class UpgradeUiState(
    val loading: Boolean = false,
    val outlineIncome: Int = 0,
    val salePrice: Int = 0,
    val oPrice: Int = 0,
    val sPrice: Int = 0,
)
