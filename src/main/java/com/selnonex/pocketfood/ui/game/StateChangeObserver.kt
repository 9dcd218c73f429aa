/*
 * Copies lifecycle events into Compose state, so composables that read that state recompose as the
 * lifecycle moves on.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class StateChangeObserver(private val state: MutableState<Lifecycle.Event>) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The state holds only the most recent event and keeps no history of earlier events.
        state.value = event
    }
}
