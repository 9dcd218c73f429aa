package com.selnonex.pocketfood.ui.main.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.MainAction
import androidx.core.MainState
import androidx.core.updateState
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel() {
  private val stateHolder = lazy { mutableStateOf(MainState()) }

  private val mutableState: MutableState<MainState>
    get() = stateHolder.value

  val state: State<MainState>
    get() = mutableState

  fun setLoading(loading: Boolean) {
    // Positional copy replaces only the first field of MainState.
    mutableState.updateState { copy(loading) }
  }

  fun dispatch(action: MainAction) {
    when (action) {
      is MainAction.LoadGiftBox -> loadGiftBox()
      is MainAction.SetGiftAvailable -> setLoading(action.available)
      is MainAction.Toggle -> setFailed(action.visible)
    }
  }

  /**
   * On success the first field, the one setLoading writes, becomes true when remainTime is zero or
   * below. Errors change nothing, and no loading indicator is shown.
   */
  fun loadGiftBox() {
    launchRequest(
      fetch = { service, _, queryParams ->
        service.giftBoxState(queryParams).apiResult().data
      },
      onSuccess = { bean ->
        mutableState.updateState { copy(bean.remainTime <= 0) }
      },
      onError = { },
      showLoading = false
    )
  }

  fun setFailed(failed: Boolean) {
    // keeps the first flag as it is and only replaces the second one
    mutableState.updateState { copy(component1(), failed) }
  }
}
