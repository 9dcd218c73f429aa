/*
 * Keeps the main screen's state in a Compose state that is created on first use and shown to
 * callers read-only, while changes go through updateState with a copy of MainState. dispatch sends
 * each action to a setter or to loadGiftBox, which sets the gift flag from the server reply.
 */
package com.selnonex.pocketfood.ui.main.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.MainAction
import androidx.core.MainState
import androidx.core.updateState
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel

class MainViewModel : BaseViewModel() {
  /**
   * Lazy, so no MainState exists until state or a setter first reads it.
   */
  private val stateHolder = lazy { mutableStateOf(MainState()) }

  private val mutableState: MutableState<MainState>
    get() = stateHolder.value

  val state: State<MainState>
    get() = mutableState

  fun setGiftAvailable(giftAvailable: Boolean) {
    mutableState.updateState { copy(giftAvailable = giftAvailable) }
  }

  fun dispatch(action: MainAction) {
    // Toggle sets the login dialog's visibility, not the gift flag.
    when (action) {
      is MainAction.LoadGiftBox -> loadGiftBox()
      is MainAction.SetGiftAvailable -> setGiftAvailable(action.available)
      is MainAction.Toggle -> setLoginDialogVisible(action.visible)
    }
  }

  /**
   * On success the gift box badge turns on when remainTime is zero or below. Errors change nothing,
   * and no loading indicator is shown.
   */
  fun loadGiftBox() {
    // A positive remainTime such as 30 also turns giftAvailable off, clearing a badge set earlier
    // by setGiftAvailable.
    launch(
      request = { service, _, queryParams ->
        service.giftBoxState(queryParams).apiResult().data
      },
      onSuccess = { bean ->
        mutableState.updateState { copy(giftAvailable = bean.remainTime <= 0) }
      },
      onFailure = { },
      showError = false
    )
  }

  fun setLoginDialogVisible(visible: Boolean) {
    mutableState.updateState { copy(loginDialogVisible = visible) }
  }
}
