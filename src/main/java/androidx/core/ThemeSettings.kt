/*
 * Checks the night-mode bits of the app configuration once per call and wraps the answer in a
 * fresh state that does not follow later theme changes.
 */
package androidx.core

import android.content.res.Configuration
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** Whether the device shows a dark theme. */
object ThemeSettings {
    fun darkThemeState(): State<Boolean> = mutableStateOf(
        AppContext.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    )
}
