package androidx.core

import kotlinx.coroutines.launch

/** kotlinx.coroutines' launch under the short name cq uses. */
object cb {
    fun d(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): d30 =
        scope.launch(context, block = block)
}
