/*
 * Shows a modal privacy-policy consent prompt built from one ConstraintLayout, with a header image
 * as the anchor that every other element is positioned against. A badge, a disclaimer with a
 * tappable policy link, an agree button and a disagree button are stacked around that image. Taps
 * are routed outward: agreeing or disagreeing calls the matching caller-supplied lambda, and
 * tapping the link opens a web page through the given Context. The dialog's own dismiss request
 * does nothing, so the two callbacks are the only exits this code offers the caller.
 */
package androidx.core

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.compose.window.Dialog

/**
 * The context defaults to the composition's LocalContext and is used only to open the policy link,
 * so callers rarely need to pass it.
 */
@Composable
fun PrivacyPolicyDialog(
    onAgreeCallback: () -> Unit,
    onDisAgreeCallback: () -> Unit,
    context: Context = LocalContext.current
) {
    // Neither back press nor an outside click dismisses the dialog
    Dialog(
        onDismissRequest = { },
        dialogOptions = DialogOptions(false, false)
    ) {
        ConstraintLayout {
            // These references are the constraint anchors; the two buttons get their own
            // references further down.
            val (dialogHeader, dialogHeaderBg, dialogTitle) = createRefs()

            Image(
                painter = painterResource(id = R.drawable.dialog_rectangle),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(dialogHeader) {
                        // Centring the image in the parent sets the origin for the whole layout,
                        // because every other element constrains against this image or the parent.
                        centerTo(parent)
                    }
                    .width(327.dp)
            )

            Text(
                text = stringResource(id = R.string.beta_badge),
                color = colorResource(id = R.color.white),
                fontSize = 33.sp,
                maxLines = 1,
                modifier = Modifier
                    .constrainAs(dialogHeaderBg) {
                        centerHorizontallyTo(dialogHeader)
                        // A negative margin puts the badge's bottom 21dp below the image's top
                        // edge, so the badge overlaps the top of the image instead of sitting
                        // above it.
                        bottom.linkTo(dialogHeader.top, margin = (-21).dp)
                    }
                    .width(188.dp)
                    .paint(
                        painter = painterResource(id = R.drawable.dialog_header),
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.FillWidth,
                    )
                    .padding(start = 6.dp, end = 6.dp, bottom = 6.dp)
                    .wrapContentHeight(),

                )

            val text = buildAnnotatedString {
                append(stringResource(id = R.string.beta_disclaimer))
                // The annotation marks only the policy text appended inside it, so the click
                // handler can tell whether a tap landed on the link.
                pushStringAnnotation(tag = "click", annotation = "click")
                withStyle(style = SpanStyle(color = Color.Blue)) {
                    append(stringResource(id = R.string.privacy_policy))
                }
                // This pop closes the annotation; without it, the text of the second disclaimer
                // would also carry the "click" tag and open the link.
                pop()
                append(stringResource(id = R.string.beta_disclaimer2))
            }
            // The tap offset is checked against the annotation range; when the tap falls outside
            // the link, firstOrNull returns null and nothing happens.
            ClickableText(
                text = text,
                style = TextStyle(
                    color = colorResource(id = R.color.secondary_text_color),
                    fontSize = 12.sp
                ),
                onClick = { offset ->
                    text.getStringAnnotations(tag = "click", offset, offset)
                        .firstOrNull()?.let {
                            context.openUrl("http://privacy-policy.example/PrivacyPolicy.html")
                        }
                },
                modifier = Modifier.constrainAs(dialogTitle) {
                    // The disclaimer sits 50dp below the image's top edge, over the image itself,
                    // at the same horizontal centre.
                    top.linkTo(dialogHeader.top, margin = 50.dp)
                    centerHorizontallyTo(dialogHeader)
                }
                    .width(279.dp)
                    .paint(
                        painter = painterResource(id = R.drawable.dialog_title),
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(horizontal = 15.dp)
                    .wrapContentHeight()
            )


            val optInButton = createRef()
            Text(
                text = stringResource(id = R.string.i_agree),
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.secondary_background),
                fontSize = 20.sp,
                maxLines = 1,
                modifier = Modifier.constrainAs(optInButton) {
                    // The agree button is chained to the bottom of the disclaimer, so a longer
                    // disclaimer pushes it down. Because clickable comes before paint and padding
                    // in the chain, the painted background area also responds to taps.
                    top.linkTo(dialogTitle.bottom, margin = 13.dp)
                    centerHorizontallyTo(parent)
                }
                    .clickable { onAgreeCallback() }
                    .width(142.dp)
                    .paint(
                        painter = painterResource(id = R.drawable.rounded_rect),
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(bottom = 9.dp)
                    .wrapContentHeight()
            )
            val optOutButton = createRef()
            Text(
                text = stringResource(id = R.string.i_dont_agree),
                color = Color.White,
                fontSize = 20.sp,
                modifier = Modifier.constrainAs(optOutButton) {
                    // The disagree button is anchored to the image's bottom edge rather than to
                    // the agree button, so its position does not depend on the disclaimer's
                    // length.
                    top.linkTo(dialogHeader.bottom, margin = 9.dp)
                    centerHorizontallyTo(parent)
                }
                    .clickable { onDisAgreeCallback() }
            )
        }
    }
}
