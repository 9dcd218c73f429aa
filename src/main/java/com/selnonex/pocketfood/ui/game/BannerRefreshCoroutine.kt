package com.selnonex.pocketfood.ui.game

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.core.CoroutineScope
import kotlinx.coroutines.delay

// Waits ten minutes before loading the banner again.
private suspend fun CoroutineScope.refreshBanner(context: Context, bannerAd: MutableState<View?>) {
    // delay suspends without blocking a thread; cancelling the calling coroutine here skips the
    // reload.
    delay(600_000)
    ShowRewardAdEntry(this, context, bannerAd)
}
