/*
 * Shows a modal error prompt built on one ConstraintLayout: an error image, a message inset inside
 * it, a retry label hanging off its bottom edge and a Cancel label below that. errorCode only
 * selects the message text. The retry label calls onRetryAction and does not dismiss anything
 * itself.
 */
package androidx.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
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
 * Retry prompt. Cancel, back press and tapping outside all go through onCancelAction, so callers
 * handle a single cancel path.
 */
@Composable
fun RetryDialog(
    errorCode: Int? = null,
    onRetryAction: () -> Unit,
    onCancelAction: () -> Unit,
) {
    // No visibility state lives here. The dialog stays up for as long as the caller keeps
    // composing RetryDialog, so the caller hides it by no longer composing it, for example from
    // onCancelAction.
    Dialog(onDismissRequest = { onCancelAction.invoke() }) {
        ConstraintLayout {
            // Only the image and the retry label get named refs, because the message and Cancel
            // are placed against them. Refs that nothing anchors to come from createRef() inline.
            val (icon, button) = createRefs()
            // Every other child is positioned against this image, so changing its 296dp width also
            // moves the message inset and the retry label.
            PainterImage(
                painter = painterResource(R.drawable.something_went_wrong),
                modifier = Modifier
                    .constrainAs(icon, CenterConstraint)
                    .width(296.dp)
            )
            // Only 502 selects the connection message. The default null and every other code, for
            // example 500, fall through to the general message.
            Text(
                text = stringResource(
                    if (errorCode == 502) {
                        R.string.retry_message_indicate_connection_failed
                    } else {
                        R.string.retry_message_general_indicate_something_went_wrong
                    }
                ),
                modifier = Modifier
                    .constrainAs(createRef()) {
                        // The message sits inside the image, inset 75dp left and right and 45dp
                        // top and bottom. At the image's 296dp width that leaves the text at most
                        // 146dp (296 - 2 * 75).
                        linkTo(
                            start = icon.start,
                            end = icon.end,
                            top = icon.top,
                            bottom = icon.bottom,
                            startMargin = 75.dp,
                            endMargin = 75.dp,
                            topMargin = 45.dp,
                            bottomMargin = 45.dp
                        )

                        // The text wraps to its content but is not allowed to grow past the inset
                        // bounds above.
                        height = Dimension.preferredWrapContent
                        width = Dimension.preferredWrapContent
                    }
                    .padding(horizontal = 5.dp),
                color = colorResource(id = R.color.colorTextRed),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            // Modifier order matters. The background is painted over the full 167dp width, and the
            // 9dp bottom padding is applied after it, which lifts the label inside the background.
            // maxLines keeps the label on one line.
            AppText(
                text = stringResource(id = R.string.retry_message_click_here_to_retry),
                color = colorResource(id = R.color.colorRedAccent),
                fontSize = 28.sp,
                modifier = Modifier
                    .constrainAs(button) {
                        // A negative bottom margin pushes the button 28dp below the image's bottom
                        // edge, so it overlaps that edge.
                        bottom.linkTo(icon.bottom, (-28).dp)
                        // The 167dp label is centred on the 296dp image, which leaves (296 - 167)
                        // / 2 = 64.5dp of image showing on each side.
                        centerHorizontallyTo(other = icon)
                    }
                    .clickable { onRetryAction.invoke() }
                    .width(167.dp)
                    .paint(
                        painterResource(R.drawable.retry_button_background),
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(bottom = 9.dp)
                    .wrapContentHeight(),
                maxLines = 1
            )
            // Cancel hangs 13dp below the retry label's bottom, so its vertical position follows
            // the label's background and padding rather than the image.
            Text(
                text = stringResource(id = R.string.all_cancel),
                color = Color.White,
                fontSize = 20.sp,
                modifier = Modifier
                    .constrainAs(createRef()) {
                        // Centred on the parent rather than the image. This still lines up because
                        // the image is centred horizontally in the parent too.
                        top.linkTo(anchor = button.bottom, margin = 13.dp)
                        centerHorizontallyTo(parent)
                    }
                    .clickable { onCancelAction.invoke() }
            )
        }
    }
}
