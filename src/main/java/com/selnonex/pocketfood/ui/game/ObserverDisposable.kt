/*
 * Removes a lifecycle observer from its owner when Compose disposes the effect that returned this
 * object.
 */
package com.selnonex.pocketfood.ui.game

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Removal matches the exact observer instance, so it must be the same object that was
        // registered on this owner's lifecycle.
        owner.lifecycle.removeObserver(observer)
    }
}
