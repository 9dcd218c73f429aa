/*
 * Draws a rounded, translucent pill with a coin icon and one line of text: the balance and the
 * per-second rate from PlayerData, both formatted by NumberFormatter and read during composition.
 */
package androidx.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonex.pocketfood.R

/** The coins and what they earn each second, under the top bar. */
@Composable
fun BalanceBar(modifier: Modifier) {
    // Padding goes on both sides of the background. The 8dp start padding sits outside the pill
    // and the 6dp horizontal padding inside it. RoundedCornerShape(50) means 50 percent, which
    // fully rounds the ends.
    Row(
        modifier.padding(start = 8.dp).background(Color(0xAA3E2412), RoundedCornerShape(50)).padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PainterImage(painterResource(R.drawable.icon_home_game_coin), Modifier.width(24.dp))
        // The text is the formatted balance, two spaces, a plus sign, the formatted rate and /s.
        // maxLines 1 keeps it on one line.
        AppText(
            NumberFormatter.format(PlayerData.balance.value) + "  +" + NumberFormatter.format(PlayerData.rate.value) + "/s",
            Modifier.padding(start = 4.dp), fontSize = 14.sp, color = Color.White, maxLines = 1,
        )
    }
}
