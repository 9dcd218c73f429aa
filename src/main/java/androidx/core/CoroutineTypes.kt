package androidx.core

// Library types that files import from this package.

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

typealias zj = kotlinx.coroutines.CoroutineScope

typealias CoroutineContext = kotlin.coroutines.CoroutineContext

typealias BufferOverflow = kotlinx.coroutines.channels.BufferOverflow

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
typealias ChannelFlow<T> = kotlinx.coroutines.flow.internal.ChannelFlow<T>
