/*
 * Reads one global state snapshot and shows up to three dialogs, each only while its field in that
 * state is non-null. Every dismissal dispatches an action that sets its field back to null, so a
 * dialog goes away because the state changed, not because of a local flag. The update dialog
 * places four styled pieces around one background image and opens the given link when its title is
 * tapped. A forced update has no close text, and back press and outside taps do not dismiss it.
 */
package androidx.core

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.compose.window.Dialog

/**
 * The web-bind dialogs as MGlobalViewModel drives them (its state, through GlobalViewModel): an offered update
 * (showUrlDialog), a bind link waiting for the player's Google login (the popup; the login binds it,
 * UserViewModel) and the bind's result. MainScreen shows them over the game.
 */
@Composable
fun LinkDialog() {
    // The three checks below are independent, so several dialogs can be shown together when more
    // than one field is set.
    val state = GlobalViewModel.state().value
    // A null updateUrl becomes an empty string, so the dialog still appears, but tapping its title
    // passes an empty link to openUrl.
    state.update?.let { showUrlDialog(it.force, it.updateUrl ?: "", { GlobalViewModel.dispatch(GlobalAction.SetUpdateInfo(null)) }) }
    // Only the popup's presence matters here, because its value is never read; dismissing it
    // clears the bind link.
    state.popup?.let { LoginDialog(onDismiss = { GlobalViewModel.dispatch(GlobalAction.SetBindLink(null)) }) }
    state.dialog?.let { BindResult(it) }
}

/** The bind's result: bound, or the web account already bound to another game user. */
@Composable
private fun BindResult(dialog: BindDialog) {
    // The same lambda serves the dialog's own dismissal and the close text, so both paths clear
    // the same field.
    val close = { GlobalViewModel.dispatch(GlobalAction.SetBindDialog(null)) }
    Dialog(onDismissRequest = close) {
        Column(
            Modifier.width(292.dp).background(colorResource(R.color.orange), RoundedCornerShape(18.dp)).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A non-null uid picks the already-bound message with that uid filled in, so uid "123"
            // formats bind_elsewhere with "123"; a null uid means the bind succeeded.
            Text(
                text = dialog.uid?.let { stringResource(R.string.bind_elsewhere, it) } ?: stringResource(R.string.bind_success),
                fontSize = 16.sp, color = Color.White, textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.close_btn), fontSize = 20.sp, color = Color.White,
                modifier = Modifier.padding(top = 13.dp).clickable { close() },
            )
        }
    }
}

/**
 * When isForced is true, no path in this dialog calls onDismissCallback, so it stays until its
 * state is cleared elsewhere; context defaults to the composition's context and is used only to
 * open the url.
 */
@Composable
fun showUrlDialog(isForced: Boolean, url: String, onDismissCallback: () -> Unit, context: Context = LocalContext.current) {
    // Both dismissal flags are the negation of isForced, so they are on exactly when a close text
    // is also shown.
    Dialog(onDismissCallback, DialogOptions(dismissOnBackPress = !isForced, dismissOnClickOutside = !isForced, usePlatformDefaultWidth = false)) {
        ConstraintLayout {
            // Only pieces that others attach to get named references; the description and close
            // text use unnamed createRef() calls.
            val (headImage, contentImage, iconImage, titleTextView) = createRefs()
            //content background
            PainterImage(painter = painterResource(id = R.drawable.content_bg), modifier = Modifier
                .constrainAs(contentImage) {
                    centerHorizontallyTo(parent)
                    // A bias of 0.45 sets the background slightly above the vertical centre.
                    centerVerticallyTo(parent, bias = 0.45f)
                }
                .width(292.dp)
            )
            //head title background
            AppText(
                text = stringResource(id = R.string.open_in_browser), fontSize = 33.sp, color = colorResource(R.color.orange), maxLines = 1, modifier = Modifier
                    .constrainAs(headImage) {
                        // The negative margin lifts the head banner 27dp above the background's
                        // top edge, so it overlaps that edge.
                        top.linkTo(contentImage.top, margin = (-27).dp)
                        centerHorizontallyTo(contentImage)
                    }
                    .width(188.dp)
                    .paint(
                        painter = painterResource(id = R.drawable.head_bg),
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(start = 10.dp, end = 10.dp, bottom = 11.dp)
                    .wrapContentHeight()
            )
            //icon below the head title
            PainterImage(painter = painterResource(id = R.drawable.bottom_icon), modifier = Modifier
                .constrainAs(iconImage) {
                    centerHorizontallyTo(contentImage)
                    // The icon sits 65dp below the background's top, under the part the head
                    // banner overlaps.
                    top.linkTo(contentImage.top, margin = 65.dp)
                }
                .width(88.dp)
            )
            //content desc
            AppText(
                text = stringResource(R.string.dialog_desc_text), fontSize = 12.sp, color = colorResource(R.color.orange), textAlign = TextAlign.Center, maxLines = 3, modifier = Modifier.constrainAs(createRef()) {
                    // The description fills the space between the icon's bottom and the
                    // background's bottom, inset by 72dp on each side; on the 292dp background
                    // that leaves 148dp of width.
                    linkTo(
                        start = contentImage.start,
                        top = iconImage.bottom,
                        end = contentImage.end,
                        bottom = contentImage.bottom,
                        startMargin = 72.dp,
                        endMargin = 72.dp,
                        bottomMargin = 42.dp
                    )
                    // The text wraps to its content but cannot grow past the inset bounds above.
                    width = Dimension.preferredWrapContent
                })
            //content title
            AppText(
                text = stringResource(R.string.get_more_menu), fontSize = 28.sp, color = colorResource(R.color.white), maxLines = 1,
                modifier = Modifier
                    .constrainAs(titleTextView) {
                        // The negative bottom margin moves the title banner 28dp below the
                        // background, so it straddles the lower edge.
                        bottom.linkTo(contentImage.bottom, margin = (-28).dp)
                        centerHorizontallyTo(contentImage)
                    }
                    .clickable {
                        // Tapping opens the link but does not dismiss anything, so the dialog
                        // stays visible afterwards.
                        context.openUrl(url)
                    }
                    .width(167.dp)
                    .paint(
                        painter = painterResource(id = R.drawable.title_bg),
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(top = 0.dp, bottom = 9.dp)
                    .wrapContentHeight()
            )
            if (!isForced) {
                Text(
                    text = stringResource(R.string.close_btn), fontSize = 20.sp, color = Color.White,
                    modifier = Modifier
                        .constrainAs(createRef()) {
                            // This is anchored under the title banner, which hangs below the
                            // background, so the close text clears that overhang.
                            top.linkTo(titleTextView.bottom, margin = 13.dp)
                            centerHorizontallyTo(parent)
                        }
                        .clickable {
                            // This is the only call of the callback inside the dialog's content.
                            onDismissCallback()
                        }
                )
            }
        }
    }
}
