package androidx.core

/** A segment of a channel's cell array; no members are needed here. */
interface Segment<T>
