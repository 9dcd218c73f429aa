/*
 * Holds the upgrade screen's state in a Compose MutableState, which is changed only by updateState
 * copies, and seeds it from UserSession on creation. dispatch sends each UpgradeEvent to a network
 * call made through launch. Each call sets loading on start and clears it on success or failure. A
 * successful purchase also writes the returned assets, income and sale price to UserSession and
 * UiFlags before updating the screen state.
 */
package com.selnonex.pocketfood.ui.upgrade.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.UiFlags
import androidx.core.UpgradeEvent
import androidx.core.UpgradeUiState
import androidx.core.UserSession
import androidx.core.updateState

import com.selnonex.pocketfood.base.viewmodel.BaseViewModel

class UpgradeViewModel : BaseViewModel() {
    val state: MutableState<UpgradeUiState> by lazy {
        mutableStateOf(UpgradeUiState())
    }

    /**
     * UserSession is read once at construction, so later changes to it reach this state only
     * through a successful purchase.
     */
    init {
        state.updateState {
            copy(
                outlineIncome = UserSession.outlineIncome,
                salePrice = UserSession.salePrice
            )
        }
    }

    fun dispatch(event: UpgradeEvent) {
        when (event) {
            is UpgradeEvent.FetchPriceConfig -> getPriceConfig()
            is UpgradeEvent.UpdateDiscount -> updateDiscount(event.discountId)
        }
    }

    fun getPriceConfig() {
        // No bodyBuilder is given, so the request ignores the body and sends only params. On
        // success, OPrice and SPrice replace the shown prices.
        launch(
            request = { service, _, params -> service.getPriceConfig(params).apiResult().data },
            onStart = { updateLoading(true) },
            onSuccess = {
                state.updateState { _ -> // it stays the answer, not the old state
                    copy(
                        loading = false,
                        oPrice = it.OPrice,
                        sPrice = it.SPrice
                    )
                }
            },
            onFailure = { updateLoading(false) }
        )
    }

    /**
     * Exposes the same state object typed as read-only State, so readers see every updateState
     * change.
     */
    val uiState: State<UpgradeUiState>
        get() = state

    fun updateLoading(loading: Boolean) {
        state.updateState {
            copy(loading = loading)
        }
    }

    /**
     * bodyBuilder turns discountId into the body that request sends to buyUpgrade.
     */
    fun updateDiscount(discountId: Int) {
        // On success the shared session and flags are updated first, and the screen state
        // afterwards, from the same response.
        launch(
            request = { service, body, params -> service.buyUpgrade(body, params).apiResult().data },
            bodyBuilder = { buyUpgrade(discountId) },
            onStart = { updateLoading(true) },
            onSuccess = {
                UiFlags.updateAssetsVO(it.assetsVO)
                UserSession.updateOutlineIncome(it.outlineIncome)
                UiFlags.updateSalePrice(it.salePrice)
                state.updateState { _ ->
                    copy(
                        loading = false,
                        outlineIncome = it.outlineIncome,
                        salePrice = it.salePrice,
                        oPrice = it.OPrice,
                        sPrice = it.SPrice
                    )
                }
            },
            onFailure = { updateLoading(false) }
        )
    }
}
