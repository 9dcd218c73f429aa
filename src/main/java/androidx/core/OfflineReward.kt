/*
 * Builds the offline-earnings dialog: a card showing the time away and the amount earned, and a
 * row of two buttons that settle the reward. The amount is computed once in showOfflineDialog and
 * passed to both the card and the button row. The card reads offlineMs from the game state itself
 * to show the duration. Each button path ends by hiding the bill with a ShowOfflineBill(false, 0)
 * action, either directly or through the DoubleSuccess callback.
 */
package androidx.core

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.compose.window.Dialog
import com.selnonex.pocketfood.ui.game.viewmodel.GameViewModel

/**
 * Draws the dialog only while the panel state reports it shown. Dismissing calls DismissOfflineBill, which
 * hides the offline bill. The amount is what the income earns in the time away, 5% more for each
 * level of the offline-income upgrade.
 */
@Composable
fun showOfflineDialog() {

    // Nothing is drawn while showOffline is false, and both this check and the values below read
    // the current game state each time this runs.
    if (GameViewModel.getGameState().value.showOffline) {
        Dialog(onDismissRequest = DismissOfflineBill) {
            // Milliseconds become seconds before multiplying by the rate. For example, offlineMs
            // 60000, rate 2.0 and outlineIncome 3 give 60 × 2.0 × 1.15 = 138.0.
            val amount = GameViewModel.getGameState().value.offlineMs / 1000.0 * PlayerData.rate.value * (1 + UserSession.outlineIncome * 0.05)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                offlineEarningsCard(Modifier, amount)
                doubleRewardRow(Modifier.padding(top = 16.dp), amount)
            }
        }
    }
}

/**
 * The context defaults to the composition's LocalContext and is handed to the ad helper and, on
 * the rewarded path, to DoubleSuccess for its toast.
 */
@Composable
fun doubleRewardRow(modifier: Modifier, amount: Double, context: Context = LocalContext.current) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.be_not_double_bonus),
            modifier = Modifier
                .plainClickable {
                    // This button shows an interstitial and credits the base amount in the same
                    // click handler, without waiting on any ad callback, then hides the bill right
                    // away.
                    AdHelper.showInterstitial(context)
                    PlayerData.addBalance(amount)
                    GameViewModel.dispatch(GameAction.ShowOfflineBill(false,0))
                }
                .width(116.dp)
                .paint(
                    painterResource(id = R.drawable.ic_double_bonus),
                    contentScale = ContentScale.FillWidth
                )
                .padding(top = 10.dp),
            color = Color.White,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
        )
        // Unlike the first button, this handler neither credits nor hides the bill itself; both
        // happen only when the rewarded ad invokes the DoubleSuccess callback, which adds amount ×
        // 3. The label is the string resource with "X3" appended.
        AppText(
            text = stringResource(id = R.string.get_three_times) + "X3",
            modifier = Modifier
                .padding(start = 22.dp)
                .plainClickable {
                    // the listener grants three times the amount
                    AdHelper.showRewardedAd(context, onReward = DoubleSuccess(amount, context))
                }
                .width(116.dp)
                .paint(
                    painterResource(id = R.drawable.ic_three_times_bonus),
                    contentScale = ContentScale.FillWidth
                )
                .padding(start = 5.dp, end = 40.dp, bottom = 3.dp)
                .wrapContentHeight(),
            fontSize = 20.sp,
            color = colorResource(id = R.color.three_times_text),
            maxLines = 1,
        )
    }
}


/**
 * A fixed 279×185 dp card painted with the offline background, stacking one label and value pair
 * for the time away and another for the earnings.
 */
@Composable
fun offlineEarningsCard(modifier: Modifier, amount: Double) {
    Column(
        modifier = modifier
            .size(279.dp, 185.dp)
            .paint(
                painterResource(id = R.drawable.ic_offline_bg),
                contentScale = ContentScale.FillWidth
            )
            .padding(top = 22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(text = stringResource(R.string.offline), color = Color.White, fontSize = 12.sp)
        // The raw millisecond duration comes from the game state and is formatted by
        // formatDuration.
        Text(
            text = formatDuration(GameViewModel.getGameState().value.offlineMs),
            modifier = Modifier
                .padding(top = 7.dp)
                .background(Color(0xFF6C3819), RoundedCornerShape(40))
                .size(249.dp, 40.dp)
                .wrapContentHeight(),
            color = Color.White,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.offline_earnings),
            modifier = Modifier.padding(top = 10.dp),
            color = Color.White,
            fontSize = 12.sp
        )
        // The amount uses NumberFormatter with a "$ " prefix, while the balance field above uses
        // Formatter.
        Text(
            text = "$ " + NumberFormatter.format(amount),
            modifier = Modifier
                .padding(top = 7.dp)
                .background(Color(0xFF6C3819), RoundedCornerShape(40))
                .size(249.dp, 40.dp)
                .wrapContentHeight(),
            color = Color(0xFFFFFD2F),
            fontSize = 24.sp,
            textAlign = TextAlign.Center
        )
    }
}
