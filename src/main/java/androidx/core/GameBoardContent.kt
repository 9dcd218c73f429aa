/*
 * Composes one board cell inside a constraint layout: a 72 by 60 dp box holding a two by two grid
 * of foods, a pocket image to its right, and an icon centered on the pocket's left edge.
 * Constraints are rebuilt from scratch on each call. When the helper set differs from before, the
 * owner is told through onHelpersChanged so the layout can refresh.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.selnonex.pocketfood.R
import kotlin.jvm.internal.Lambda

/*
 * Board content: a 2x2 grid of foods, the pocket image and the icon placed over the pocket.
 */
class GameBoardContent(
  private val scope: ConstraintLayoutScope,
  private val onHelpersChanged: () -> Unit,
  private val icon: IconInfo,
  private val slots: List<List<Int>>,
  private val index: Int,
  private val selected: Boolean,
) : Lambda<Unit>(2) {
  @Composable
  operator fun invoke() {
    // The hash is taken before reset so it can be compared with the one left by this composition.
    val contentHelpers = scope.helpersHashCode
    scope.reset()
    with(scope) {
      val (boxRef, pocketRef, foodIcon) = scope.createRefs()
      Column(
        modifier = Modifier
          .constrainAs(boxRef) { centerVerticallyTo(parent) }
          .size(72.dp, 60.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        // Each row takes half of the 60dp height; slots[index] needs at least four entries, read
        // as top-left, top-right, bottom-left, bottom-right.
        Row(modifier = Modifier.weight(.5f), verticalAlignment = Alignment.CenterVertically) {
          FoodImage(slots[index][0], selected)
          FoodImage(slots[index][1], selected)
        }
        Row(modifier = Modifier.weight(.5f), verticalAlignment = Alignment.CenterVertically) {
          FoodImage(slots[index][2], selected)
          FoodImage(slots[index][3], selected)
        }
      }
      PainterImage(
        painter = painterResource(id = R.drawable.pocket_svgrepo_com),
        modifier = Modifier
          .constrainAs(pocketRef) {
            // Sits 1dp after the box; if the box is gone the margin becomes -1dp instead.
            start.linkTo(anchor = boxRef.end, margin = 1.dp, goneMargin = (-1).dp)
          }
          .width(24.dp)
      )
      val context = LocalContext.current
      val resId = ResourceIds.drawableId(context, icon.imageName())
      // Centering on the pocket's start edge makes this 58dp icon reach 29dp to each side,
      // overlapping both the pocket and the food box.
      PainterImage(
        painter = painterResource(id = resId),
        modifier = Modifier
          .constrainAs(foodIcon) { centerAround(pocketRef.start) }
          .width(58.dp)
      )
    }
    // Notify the layout when the constraint helpers changed during this composition
    if (scope.helpersHashCode != contentHelpers) {
      onHelpersChanged()
    }
  }
}
