package androidx.core

/** An app update the server offers; force when the old version may not be played. */
data class UpdateInfo(val force: Boolean, val updateUrl: String?)
