/*
 * Lays out the success dialog's contents inside the caller's ConstraintLayout. An icon is centered
 * over the parent, the title and diamond images are positioned in a chain from it, a coin column
 * is centered on the icon, and a scale-in animated area is placed by BottomCenterConstraint. Each
 * constraint lambda is remembered against its reference, so recompositions reuse the same
 * instance.
 */
package androidx.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.selnonex.pocketfood.R

@Composable
@NonRestartableComposable
internal fun ConstraintLayoutScope.SuccessDialogContent(
  info: SuccessInfo
) {
  // Both refs are created up front because the diamond's constraint needs successTitleRef before
  // the title image itself is declared.
  val (correctIconRef, successTitleRef) = createRefs()
  PainterImage(
    painter = painterResource(id = R.drawable.ang_correct_green),
    modifier = Modifier.constrainAs(correctIconRef, CenterFillWidthConstraint)
  )

  // Declared before the title, so the title image draws over the diamond where they overlap, while
  // constraints still resolve regardless of order.
  val diamondRef = createRef()
  PainterImage(
    painter = painterResource(id = R.drawable.ang_rewarded_diamonds),
    modifier = Modifier
      .constrainAs(diamondRef, remember(successTitleRef) { ImageBottomStartConstraint(successTitleRef) })
      .width(255.dp)
  )

  PainterImage(
    painter = painterResource(id = R.drawable.success_title_appear),
    modifier = Modifier
      .constrainAs(successTitleRef, remember(correctIconRef) { LinkToParentHorizontal(correctIconRef) })
      .width(320.dp)
  )

  val coinsInfoRef = createRef()

  val coin = info.type
  Column(
    modifier = Modifier
      .constrainAs(coinsInfoRef, remember(correctIconRef) { CenterToReferenceConstraint(correctIconRef) }),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {

    // Types 1 and 2 pick single-coin drawables, and any other value, including 0 or negatives,
    // falls back to the pile.
    val coinSrc = when (coin) {
      1 -> R.drawable.ang_coin_one_green_metallic
      2 -> R.drawable.ang_coin_two_green_metallic
      else -> R.drawable.ang_coins_pile_green_metallic
    }
    PainterImage(
      painter = painterResource(id = coinSrc),
      modifier = Modifier.width(73.dp)
    )

    // For type 1 or 2 the raw amount is shown, e.g. amount 5 gives "+5". Otherwise the amount goes
    // through formatToExact and has the coins string appended.
    val coinValue = when (coin) {
      1, 2 -> "+${info.amount}"
      else -> "+${info.amount.formatToExact()} ${stringResource(id = R.string.coins)}"
    }
    Text(
      text = coinValue,
      modifier = Modifier
          .padding(top = 9.dp),
      color = colorResource(id = R.color.green_030),
      fontSize = 23.3.sp
    )
  }

  val (animationFlag, animationFlagSet) = remember { mutableStateOf(false) }

  // Setting the flag after the first composition, instead of starting it at true, gives
  // AnimatedVisibility a false-to-true change, so scaleIn actually plays.
  LaunchedEffect(Unit) { 
    animationFlagSet(true)
  }

  // The ref is created inline because no other element constrains against this one.
  AnimatedVisibility(
    visible = animationFlag,
    modifier = Modifier
      .constrainAs(createRef(), remember(correctIconRef) { BottomCenterConstraint(correctIconRef, 29.dp) })
      .width(348.dp),
    enter = scaleIn(animationSpec = tween(1200, easing = FastOutSlowInEasing)),
    exit = fadeOut()
  ) {}
}
