package androidx.core

abstract class cx : h90(), pl {

    override fun w(
        timeMillis: Long,
        block: Runnable,
        context: pj
    ): wm {
        // Delayed work is handed to pl.a's default handling with this instance.
        return pl.a.a(this, timeMillis, block, context)
    }

    abstract fun limitedDispatcher(): cx

}
