package androidx.core

abstract class LambdaImpl(override val arity: Int, completion: Continuation<Any?>?) : ContinuationImpl(completion),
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
