package androidx.core

object n7 {

    fun a(): String = i41.B(AppContext.context)
}
