package androidx.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the ad reload and the board's storage run on: the main thread. */
object mm {

    fun c(): CoroutineDispatcher = Dispatchers.Main
}
