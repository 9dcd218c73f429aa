/*
 * Holds the music and sound switches as Compose state, read from AppSettings once when the object
 * is first used. The setters change only this in-memory state; they do not write to AppSettings.
 */
package androidx.core

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** The game's music and sound switches, starting from the stored settings. */
object AudioSettings {

    private val music = mutableStateOf(AppSettings.musicEnabled())
    private val sound = mutableStateOf(AppSettings.soundEnabled())

    fun musicOn(): State<Boolean> = music

    fun soundOn(): State<Boolean> = sound

    fun setMusicOn(enabled: Boolean) {
        music.value = enabled
    }

    fun setSoundOn(enabled: Boolean) {
        sound.value = enabled
    }
}
