package androidx.core

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope

/** kotlinx.coroutines' GlobalScope under the short name cq uses. */
object ov {
    @OptIn(DelicateCoroutinesApi::class)
    val b: CoroutineScope = GlobalScope
}
