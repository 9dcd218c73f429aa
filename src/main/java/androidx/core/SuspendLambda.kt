/*
 * Base for suspend lambda bodies: a ContinuationImpl that also reports its parameter count through
 * FunctionBase and renders itself as a lambda until it has a completion.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package androidx.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * arity is fixed at construction and exposed as FunctionBase's arity property.
 */
abstract class SuspendLambda(override val arity: Int, completion: Continuation<Any?>?) : ContinuationImpl(completion),
    FunctionBase<Any?> {
    /**
     * Created with no completion, so toString renders it as a lambda.
     */
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String {
        // Rendered as a lambda until a completion is attached
        return if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
    }
}
