package com.selnonex.pocketfood.ui.main.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.f90
import androidx.core.m90
import androidx.core.updateState
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel() {
  private val stateHolder = lazy { mutableStateOf(m90()) }

  private val mutableState: MutableState<m90>
    get() = stateHolder.value

  val state: State<m90>
    get() = mutableState

  fun setLoading(loading: Boolean) {
    // Positional copy replaces only the first field of m90.
    mutableState.updateState { copy(loading) }
  }

  fun dispatch(action: f90) {
    when (action) {
      is f90.b -> loadGiftBox()
      is f90.a -> setLoading(action.a)
      is f90.c -> setFailed(action.a)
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
