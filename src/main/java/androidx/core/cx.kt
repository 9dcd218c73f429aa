@file:OptIn(InternalCoroutinesApi::class)

package androidx.core

import kotlin.coroutines.CoroutineContext as pj
import kotlinx.coroutines.Delay as pl
import kotlinx.coroutines.DisposableHandle as wm
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher as h90

abstract class cx : h90(), pl {

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: pj
    ): wm {
        // Delayed work is handed to pl's default handling with this instance.
        return super.invokeOnTimeout(timeMillis, block, context)
    }

    abstract fun limitedDispatcher(): cx

}
