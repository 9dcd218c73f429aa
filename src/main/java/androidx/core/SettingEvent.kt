/*
 * Lists the inputs the settings view model accepts: a load request, the sound and music flags, a
 * language code paired with a Context, and the rating-dialog visibility.
 */
package androidx.core

import android.content.Context

/** The settings dialog's events (SettingViewModel.onAction). */
sealed class SettingEvent {
    object LoadSetting : SettingEvent()

    data class SoundChanged(val enabled: Boolean) : SettingEvent()

    data class MusicChanged(val enabled: Boolean) : SettingEvent()

    /**
     * index uses the picker's codes: 0 for English, 1 for Khmer and 2 for Russian.
     */
    data class LanguageChanged(val context: Context, val index: Int) : SettingEvent()

    data class ShowRatingDialog(val show: Boolean) : SettingEvent()
}
