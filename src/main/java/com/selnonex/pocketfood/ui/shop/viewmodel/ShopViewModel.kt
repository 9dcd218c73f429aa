/*
 * Holds the shop screen's goods list and UI state, and drives both from actions sent to dispatch.
 * Loading fetches the catalogue and replaces the list. Buying posts an order and updates the
 * bought item's count in place. It reports the outcome either by a reward through GlobalViewModel
 * or by a ShopOrder stored in uiState. Every request sets the loading flag on start, and each
 * success or failure branch clears it, either alone through setLoading or together with an order
 * in one state update.
 */
package com.selnonex.pocketfood.ui.shop.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.updateState
import androidx.core.UiFlags
import androidx.core.ShopAction
import androidx.core.GlobalAction
import androidx.core.ShopOrder
import androidx.core.ShopUiState
import androidx.core.GlobalViewModel
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.http.bean.shop.ShopSku

class ShopViewModel : BaseViewModel() {

    /**
     * Backing list is mutated in place so Compose readers of skuList see each change, and it is
     * kept private so only this view model edits it.
     */
    private val _skuList: SnapshotStateList<ShopSku> by lazy { SnapshotStateList() }

    private val _uiState: MutableState<ShopUiState> by lazy { mutableStateOf(ShopUiState()) }

    /**
     * Read-only view of the same list object, not a copy.
     */
    val skuList: List<ShopSku>
        get() = _skuList

    val uiState: State<ShopUiState>
        get() = _uiState


    /**
     * 获取商品列表
     */
    fun getShopList() {
        // Goods are concatenated gold, then diamond, then prop; for example 2 gold, 3 diamond and
        // 1 prop give 6 entries with diamonds at indexes 2 to 4. Clearing before adding replaces
        // the whole list on every load.
        launch(
            { api, _, params -> api.shopList(params).apiResult().data },
            onStart = { setLoading(true) }, onSuccess = { data ->
                val allSkus = mutableListOf<ShopSku>()
                allSkus.addAll(data.goldList)
                allSkus.addAll(data.diamondList)
                allSkus.addAll(data.propList)
                _skuList.clear()
                _skuList.addAll(allSkus)
                setLoading(false)
            }, onFailure = {
                setLoading(false)
            }
        )
    }

    /**
     * 购买商品
     * @param sku 商品模型
     */
    fun buyShopSkuAction(sku: ShopSku) {
        launch(
            { api, body, params -> api.buyGoods(body, params).apiResult() },
            // only goods with use type 1 send their current count
            { buyGoods(if (sku.goodsUseType == 1) sku.currentVodNum else -1, sku.goodsId) },
            onStart = {
                setLoading(true)

            },
            onSuccess = {
                val data = it.data

                when(it.code) {
                    // Code 1 is a completed purchase. Wallet and props are pushed to UiFlags, the
                    // count is updated if one is returned, and the reward is shown even when
                    // vdoNum is null.
                    1 -> {
                        setLoading(false)
                        UiFlags.updateAssetsVO(data.assetsVO)
                        UiFlags.updateProps(data.propVO)
                        data.vdoNum?.let { num ->
                            val index = _skuList.indexOfFirst { m -> m.goodsId == sku.goodsId }
                            if (index != -1) {
                                // Assigning a new copy rather than mutating the item lets the
                                // snapshot list register the change.
                                _skuList[index] = _skuList[index].copy(num)
                            }
                        }
                        GlobalViewModel.dispatch(GlobalAction.ShowReward(sku.goodsType, sku.goodsNum))
                    }
                    // Code 100 reports through uiState with the updated sku instead of calling
                    // setLoading; without a count or the sku, and for other codes, loading stops.
                    100 -> {
                        data.num?.let { num ->
                            val index = _skuList.indexOfFirst { m -> m.goodsId == sku.goodsId }
                            if (index != -1) {
                                _skuList[index] = _skuList[index].copy(num)
                                // Loading is turned off and the order is set in a single state
                                // copy, so observers get both at once.
                                _uiState.updateState { snapshot ->
                                    snapshot.copy(
                                        false, ShopOrder(true, it.code, _skuList[index])
                                    )
                                }
                            } else setLoading(false)

                        } ?: setLoading(false)
                    }
                    else -> setLoading(false)
                }

            }, onFailure = {
                when(it.code) {
                    -100, 502 -> {
                        // Only use-type 1 goods turn these failure codes into an order, and it
                        // carries the sku as passed in, not a refreshed copy.
                        if (sku.goodsUseType == 1) {
                            _uiState.updateState { snapshot ->
                                snapshot.copy(
                                    false, ShopOrder(true, it.code, sku)
                                )
                            }
                        } else {
                            setLoading(false)
                        }
                    }
                    else -> {
                        setLoading(false)
                    }
                }

            })
    }

    /**
     * 设置对应的状态数据
     */
    private fun setLoading(loading: Boolean) {
        // Positional copy changes only the first ShopUiState field and keeps any pending order.
        _uiState.updateState { snapshot ->
            snapshot.copy(loading)
        }
    }

    /**
     * Overwrites only the order and leaves loading as it is; reached through ShopAction.SetOrder.
     */
    fun setBuyResult(shopOrder: ShopOrder) {
        _uiState.updateState { snapshot ->
            snapshot.copy(shopOrder = shopOrder)
        }
    }

    /**
     * Single entry point for the UI; each action maps to one method above.
     */
    fun dispatch(action: ShopAction) {
        when(action) {
            is ShopAction.LoadGoods -> {
                getShopList()
            }
            is ShopAction.SetOrder -> {
                setBuyResult(action.order)
            }
            is ShopAction.Buy -> {
                buyShopSkuAction(action.sku)
            }
        }
    }

}
