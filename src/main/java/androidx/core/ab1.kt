package androidx.core

import androidx.compose.runtime.Composable

/** The upgrade screen's events: the dialog says Init and SelectOption, the view model the same by its own names. */
sealed class UpgradeEvent {
    object FetchPriceConfig : UpgradeEvent()
    class UpdateDiscount(val discountId: Int) : UpgradeEvent()

    companion object {
        val Init = FetchPriceConfig

        fun SelectOption(index: Int) = UpdateDiscount(index)
    }
}

/**
 * The upgrade screen's state: the offline-income and sale-price levels (discount1/2) and the diamond
 * price of the next level of each (count1/2).
 */
data class UpgradeUiState(
    val loading: Boolean = false,
    val outlineIncome: Int = 0,
    val salePrice: Int = 0,
    val oPrice: Int = 0,
    val sPrice: Int = 0,
) {
    val isLoading get() = loading
    val discount1 get() = outlineIncome
    val count1 get() = oPrice
    val discount2 get() = salePrice
    val count2 get() = sPrice
}

/** MainPage's "upgrade" route. */
object ab1 {
    @Composable
    fun b(onBack: () -> Unit) = UpgradeDialog(onBack)
}
