/*
 * Hosts the game's Compose UI and drives app start-up. init first schedules a cutout measurement.
 * It then runs bootstrap to attach the activity, set up the game view model and either ask for
 * consent or start the SDKs. Last, it sets content scaled so the screen is 360 units wide. New
 * intents, pause and resume go to the shared AppState, PlayerData and UserSession objects, and the
 * current screen value decides whether intents are handled and play time is saved.
 */
package com.selnonex.pocketfood.activity

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.core.ActionEvent
import androidx.core.ActionPayload
import androidx.core.AppContext
import androidx.core.AppState
import androidx.core.AppTheme
import androidx.core.CoroutineDispatchers
import androidx.core.CutoutHelper
import androidx.core.GameAction
import androidx.core.IntegrityChecker
import androidx.core.IntentHandler
import androidx.core.MainScreen
import androidx.core.NetworkStatus
import androidx.core.PlayerData
import androidx.core.AppUiState
import androidx.core.ScreenState
import androidx.core.SdkInitializer
import androidx.core.UserSession
import androidx.lifecycle.lifecycleScope
import com.gameanalytics.sdk.GameAnalytics
import com.selnonex.pocketfood.base.activity.BaseActivity
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel
import com.selnonex.pocketfood.utils.XposedDetector
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

    // Stores the cutout height scaled to a 360-unit wide layout.
    private fun updateCutoutHeight(activity: MainActivity) {
        // A value is stored only when a cutout exists; otherwise cutoutHeight keeps whatever it
        // held before.
        if (CutoutHelper.getInstance().hasCutout(activity.window)) {
            // Dividing by widthPixels/360 turns pixels into layout units, and adding 0.5 before
            // toInt rounds to nearest. For example, 1080 px wide gives a factor of 3, so a 90 px
            // cutout becomes 30.5 and 30 is stored.
            AppUiState.cutoutHeight.value =
                (CutoutHelper.getInstance().getCutoutHeight(activity.window) / (AppContext.context.resources.displayMetrics.widthPixels / 360f) + 0.5f).toInt()
        }
    }

    override fun init() {
        // This runs before setContent, but the posted measurement itself runs later on the main
        // looper.
        scheduleCutoutHeightUpdate()
        bootstrap()
        this.setContent {
            AppTheme {
                // With density set to widthPixels/360, each dp is one 360th of the screen width
                // (1080 px wide gives density 3), and fontScale 1 ignores the system font size.
                CompositionLocalProvider(
                    LocalDensity provides Density(
                        density = resources.displayMetrics.widthPixels / 360f,
                        fontScale = 1f
                    )
                ) {
                    val screenState = AppState.state.value

                    LaunchedEffect(screenState.screen) {
                        // The state is read again when the effect runs, rather than using the
                        // value captured during composition.
                        val screenState = AppState.state.value
                        // The launch intent is handled only on screen 1, and IntentHandled is
                        // dispatched afterwards.
                        if (screenState.screen == 1) {
                            IntentHandler.handle(intent)
                            AppState.dispatch(ActionEvent.IntentHandled)
                        }
                    }

                    MainScreen {
                        startSdks()
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val screenState: ScreenState = AppState.state.value
        // Once a screen is shown, the intent is handled directly. Before that, only Launch is
        // dispatched, and only if the app has not launched yet; otherwise the intent is dropped.
        if (screenState.screen > 0) {
            IntentHandler.handle(intent)
        } else if (!screenState.isLaunched) {
            AppState.dispatch(ActionEvent.Launch)
        }
    }

    override fun onPause() {
        super.onPause()
        val screenState: ScreenState = AppState.state.value
        // Nothing is saved or uploaded when no screen is shown or no play time has built up.
        if (screenState.screen > 0 && PlayerData.getPlayTimeMs() > 0L) {
            UserSession.savePlayTime(PlayerData.getPlayTimeMs())
            // The player leaves the game: the board, level and coins go up to the cloud save.
            GameViewModel.dispatch(GameAction.UploadSave)
        }
    }

    override fun onResume() {
        super.onResume()
        PlayerData.flushPlayTime()
    }

    fun checkCheating() {
        NetworkStatus.registerNetworkCallback()
        // The checks run off the main thread on the default dispatcher. The when block dispatches
        // at most one CheatDetected, for the first match in the order Xposed stat 2, root,
        // emulator, with payloads 1, 2 and 4.
        lifecycleScope.launch(CoroutineDispatchers.defaultDispatcher) {
            when {
                XposedDetector.getXposedStat() == 2 -> {
                    AppState.dispatch(ActionEvent.CheatDetected(ActionPayload(1)))
                }

                IntegrityChecker.isRooted() -> {
                    AppState.dispatch(ActionEvent.CheatDetected(ActionPayload(2)))
                }

                IntegrityChecker.isEmulator(this@MainActivity) -> {
                    AppState.dispatch(ActionEvent.CheatDetected(ActionPayload(4)))
                }

                else -> Unit
            }
        }
    }

    fun bootstrap() {
        // The activity is attached to the host before the view model is initialised with it.
        AppState.activityHost.attach(this)
        GameViewModel.instance.initViewModel(this)
        PlayerData.scheduleTasks()
        // Without stored consent, the consent screen is requested and the SDKs wait for the
        // MainScreen callback, which passes consentStored false. With consent already stored, they
        // start at once with true.
        if (!UserSession.isConsentGiven()) {
            AppState.dispatch(ActionEvent.ShowConsent(true))
        } else {
            startSdks(true)
        }
        checkCheating()
    }

    fun startSdks(consentStored: Boolean = false) {
        // Launch is dispatched on every call, whether it comes from bootstrap or from the
        // MainScreen callback.
        AppState.dispatch(ActionEvent.Launch)
        SdkInitializer.preInit(this)
        SdkInitializer.init(this, consentStored)
        initGameAnalytics()
    }

    fun initGameAnalytics() {
        GameAnalytics.initialize(this, "YOUR_GAME_KEY", "YOUR_SECRET_KEY")
    }

    fun scheduleCutoutHeightUpdate() {
        // Posting to the decor view delays the measurement until the current main-thread work has
        // finished and the window is attached.
        window.decorView.post { updateCutoutHeight(this) }
    }
}
