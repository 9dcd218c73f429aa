package androidx.core

import android.content.Context

/**
 * The settings dialog's events under the short names SettingViewModel reads; the classes are
 * SettingEvent's, so both name sets meet on one type.
 */
sealed class yx0 {
    typealias a = SettingEvent.LanguageChanged
    typealias b = SettingEvent.MusicChanged
    typealias c = SettingEvent.SoundChanged
    typealias d = SettingEvent.LoadSetting
    typealias e = SettingEvent.ShowRatingDialog
}

sealed class SettingEvent : yx0() {
    object LoadSetting : SettingEvent()

    data class SoundChanged(val enabled: Boolean) : SettingEvent() {
        val a get() = enabled
    }

    data class MusicChanged(val enabled: Boolean) : SettingEvent() {
        val a get() = enabled
    }

    data class LanguageChanged(val context: Context, val index: Int) : SettingEvent() {
        val a get() = context
        val b get() = index
    }

    data class ShowRatingDialog(val show: Boolean) : SettingEvent() {
        val a get() = show
    }
}

