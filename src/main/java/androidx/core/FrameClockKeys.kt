@file:JvmName("FrameClockKeys")

package androidx.core

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.CoroutineContext

/** The [CoroutineContext.Key] of [MonotonicFrameClock], read when this file's class is initialized. */
private val frameClockKey: CoroutineContext.Key<*> = MonotonicFrameClock.Key

/** Returns the [CoroutineContext.Key] of [MonotonicFrameClock]. */
fun MonotonicFrameClock.getFrameClockKey(): CoroutineContext.Key<*> = MonotonicFrameClock.Key

/** Returns the key for a given [MonotonicFrameClock]. */
fun frameClockKeyOf(clock: MonotonicFrameClock): CoroutineContext.Key<*> = clock.getFrameClockKey()
