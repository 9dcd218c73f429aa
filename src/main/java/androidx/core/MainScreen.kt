/*
 * Root Compose UI that reads AppState and GlobalViewModel state, so it recomposes when either
 * changes. The consent gate ends the function early; past it, the page, the overlay and each layer
 * over them are composed in call order.
 */
package androidx.core

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.main.MainPage

/**
 * The app's root: the consent dialog while consent is asked for (agreeing calls [onConsent],
 * declining closes the app), otherwise the game with what MGlobalViewModel puts over it: the
 * loading overlay, the update and bind dialogs, the open ad, the reward popup and a blocked state.
 */
@Composable
fun MainScreen(onConsent: () -> Unit) {
    val context = LocalContext.current
    // Returning early keeps the game and every effect below out of composition until consent is
    // given; agreeing flips showConsent, and the next recomposition draws the game.
    if (AppState.state.value.showConsent) {
        PrivacyPolicyDialog(
            onAgreeCallback = {
                AppState.dispatch(ActionEvent.ShowConsent(false))
                onConsent()
            },
            onDisAgreeCallback = { (context as? Activity)?.finish() },
        )
        return
    }
    val auth = GlobalViewModel.state().value
    MainPage()
    LoadingOverlay()
    // After the first sign-in the open ad is fetched.
    LaunchedEffect(auth.authCount > 0) {
        // The effect is keyed on the boolean, not the count, so the fetch runs again only when
        // sign-in status flips, and the guard skips the false case.
        if (auth.authCount > 0) GlobalViewModel.dispatch(GlobalAction.FetchOpenAd)
    }
    LinkDialog()
    // Dismissing the ad dispatches ClearOpenAd, and the null openAd then removes the dialog on
    // recomposition.
    auth.openAd?.let { OpenAdDialog(it) { GlobalViewModel.dispatch(GlobalAction.ClearOpenAd) } }
    SuccessDialog(showInterPageAds = { AdHelper.showInterstitial(context) })
    auth.blockState?.let { BlockedScreen(it) }
}

/** A blocked state, full screen: what blocks the game. */
@Composable
private fun BlockedScreen(state: BlockState) {
    // Codes 1 to 4 have their own text; any other code, 0 and negatives included, uses blocked_5.
    val text = when (state.code) {
        1 -> R.string.blocked_1
        2 -> R.string.blocked_2
        3 -> R.string.blocked_3
        4 -> R.string.blocked_4
        else -> R.string.blocked_5
    }
    Box(
        Modifier.fillMaxSize().background(Color(0xF0251411)).clickable(enabled = false) {},
        contentAlignment = Alignment.Center,
    ) {
        Text(AppContext.getString(text), Modifier.padding(24.dp), color = Color.White, fontSize = 18.sp, textAlign = TextAlign.Center)
    }
}
