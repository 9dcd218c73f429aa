/*
 * Holds the settings screen's state and keeps it in step with persisted settings, audio and the
 * app locale. Events reach onAction, which routes each one to a setter. Every setter except
 * setShowRatingDialog writes to the system layer first and then copies the new value into the
 * single SettingState held here. refreshSystemState goes the other way, reading stored values and
 * the current locale back into the state. Language is carried as an index: 1 is simplified
 * Chinese, 2 is traditional Chinese, and anything else is English.
 */
package com.selnonex.pocketfood.ui.setting.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.updateState
import androidx.core.AppUiState
import androidx.core.AudioSettings
import androidx.core.AppSettings
import androidx.core.AppVersion
import androidx.core.AppContext
import androidx.core.SettingEvent
import androidx.core.LocaleHelper
import androidx.core.SettingState
import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import java.util.Locale

class SettingViewModel : BaseViewModel() {

    /**
     * Created on first access; state and mutableState return the same MutableState, so writes
     * through one are seen through the other.
     */
    private val stateHolder = lazy { mutableStateOf(SettingState()) }
    val state: State<SettingState> get() = stateHolder.value
    val mutableState: MutableState<SettingState> get() = stateHolder.value

    // ──────────────────────── 系统状态刷新 ────────────────────────

    /**
     * 从系统层重新读取所有状态并刷新 UI。
     */
    fun refreshSystemState() {
        val locale = LocaleHelper.appLocale()
        mutableState.updateState {
            copy(
                versionName = AppVersion.versionName(AppContext.context),
                soundEnabled = AppSettings.soundEnabled(),
                musicEnabled = AppSettings.musicEnabled(),
                // 简体 → 1，繁体 → 2，其余 → 0
                language = when {
                    locale == Locale.SIMPLIFIED_CHINESE -> 1
                    locale == Locale.TRADITIONAL_CHINESE -> 2
                    // Script checks catch locales that differ from the exact constants, e.g. tag
                    // zh-Hans-SG gives 1 and zh-Hant-HK gives 2.
                    locale.toLanguageTag().contains("Hans") -> 1
                    locale.toLanguageTag().contains("Hant") -> 2
                    else -> 0
                },
            )
        }
    }

    // ──────────────────────── 开关设置 ────────────────────────

    fun setSoundEnabled(enabled: Boolean) {
        // The flag is persisted, then applied to playback, then mirrored into UI state, so the
        // toggle shows what was stored.
        AppSettings.setSoundEnabled(enabled)
        AudioSettings.setSoundOn(enabled)
        mutableState.updateState { copy(soundEnabled = enabled) }
    }

    fun setMusicEnabled(enabled: Boolean) {
        AppSettings.setMusicEnabled(enabled)
        AudioSettings.setMusicOn(enabled)
        mutableState.updateState { copy(musicEnabled = enabled) }
    }

    // ──────────────────────── 语言切换 ────────────────────────

    fun setLanguage(context: Context, languageIndex: Int) {
        // 持久化 → 切换语言 → 通知订阅方
        AppSettings.setLanguage(languageIndex)
        // Any index other than 1 or 2 applies English, yet the raw index is still stored and
        // published, e.g. 5 stays 5.
        val locale = when (languageIndex) {
            1 -> Locale.SIMPLIFIED_CHINESE    // 中文简体
            2 -> Locale.TRADITIONAL_CHINESE   // 中文繁体
            else -> Locale.ENGLISH            // English
        }
        LocaleHelper.setAppLocale(context, locale)
        // 广播语言变更
        AppUiState.language.value = languageIndex
        mutableState.updateState { copy(language = languageIndex) }
    }

    // ──────────────────────── 其他开关 ────────────────────────

    fun setShowRatingDialog(enabled: Boolean) {
        // Only UI state changes here; nothing is persisted.
        mutableState.updateState { copy(showRatingDialog = enabled) }
    }

    // ──────────────────────── 分发 ────────────────────────

    fun onAction(action: SettingEvent) {
        // LoadSetting is matched by equality and the rest by type; any other action is ignored.
        when {
            action == SettingEvent.LoadSetting -> refreshSystemState()
            action is SettingEvent.SoundChanged -> setSoundEnabled(action.enabled)
            action is SettingEvent.MusicChanged -> setMusicEnabled(action.enabled)
            action is SettingEvent.LanguageChanged -> setLanguage(action.context, action.index)
            action is SettingEvent.ShowRatingDialog -> setShowRatingDialog(action.show)
        }
    }

}
