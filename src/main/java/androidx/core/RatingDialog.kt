/*
 * Shows a rating prompt in a dialog: a 327dp background card with a title banner overlapping its
 * top edge, a close icon past its top-right corner, an inset column holding an icon and two
 * messages, and a submit label below the card. Every piece sits in one ConstraintLayout and is
 * constrained against the background's reference. The close icon and the dialog's own dismiss both
 * call onDismissCallback, while the submit label opens the store listing and does not dismiss the
 * dialog.
 */
package androidx.core

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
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
 * Rating prompt drawn as a dialog. Every other element is positioned against the centred
 * background image, so the layout keeps its shape whatever size the parent gives.
 */
@Composable
fun RatingDialog(onDismissCallback: () -> Unit, context: Context = LocalContext.current) {
    // context defaults to the composition's LocalContext and is used only by the submit click.
    Dialog(
        onDismissRequest = { onDismissCallback() },
        content = {
            ConstraintLayout(
                modifier = Modifier
            ) {
                // Create references for the composables to constrain
                val (imgBg) = createRefs()
                // Only the background gets a named reference; every other piece uses a throwaway
                // createRef() reference, because nothing is constrained against it.
                PainterImage(
                    painterResource(R.drawable.img_bg_rating),
                    modifier = Modifier
                        .constrainAs(imgBg) {
                            centerTo(parent)
                        }
                        .width(327.dp)
                )
                // The painter is applied before the padding, so the banner covers the padded area.
                // The 74dp end padding keeps the text off the right part of the banner.
                AppText(
                    text = stringResource(R.string.rating_dialog_title),
                    color = colorResource(id = R.color.text_default),
                    textAlign = TextAlign.Left,
                    fontSize = 33.sp,
                    modifier = Modifier
                        .constrainAs(createRef()) {
                            // The negative margin puts the title's bottom 24dp below the
                            // background's top edge, so the banner overlaps the card.
                            bottom.linkTo(imgBg.top, -24.dp)
                            // Centred on the card's horizontal axis, the 188dp banner sits (327 −
                            // 188) / 2 = 69.5dp in from each side of the card.
                            centerHorizontallyTo(imgBg)
                        }
                        .width(188.dp)
                        .paint(painterResource(R.drawable.bg_rating), contentScale = ContentScale.FillWidth)
                        .padding(bottom = 8.dp, start = 9.dp, end = 74.dp)
                        .wrapContentHeight()
                )
                // The column paints the divider drawable, scaled to the column's full width,
                // behind its children.
                Column(
                    modifier = Modifier
                        .constrainAs(createRef()) {
                            // The margins inset the column inside the background by 23.6dp at the
                            // sides, 35.6dp at the top and 35dp at the bottom. With
                            // fillToConstraints on both axes, the column's size equals that inset
                            // area, e.g. 327 - 2 × 23.6 = 279.8dp wide.
                            linkTo(imgBg.start, imgBg.top, imgBg.end, imgBg.bottom, 23.6.dp, 35.6.dp, 23.6.dp, 35.dp)
                            height = Dimension.fillToConstraints
                            width = Dimension.fillToConstraints
                        }
                        .paint(painterResource(R.drawable.img_divider), contentScale = ContentScale.FillWidth),
                    verticalArrangement = Arrangement.Top, // Vertical arrangement
                    horizontalAlignment = Alignment.CenterHorizontally // Horizontal alignment
                ) {
                    // The icon starts 56dp below the column's top, which is itself 35.6dp below
                    // the card's top, so the icon begins 91.6dp into the card.
                    PainterImage(painterResource(R.drawable.ic_rating),
                        modifier = Modifier
                            .padding(top = 56f.dp)
                            .width(170.dp))
                    // padding(5, 17, 5) sets start, top and end and leaves bottom at 0;
                    // fillMaxWidth then makes the left-aligned message span the column, so the
                    // text wraps within about 279.8 − 10 = 269.8dp.
                    AppText(
                        text = stringResource(R.string.rating_dialog_message),
                        fontSize = 16.sp,
                        color = colorResource(id = R.color.text_default),
                        textAlign = TextAlign.Left,
                        modifier = Modifier
                            .padding(5f.dp,17f.dp,5f.dp)
                            .fillMaxWidth(),
                    )
                    // This message uses the material Text rather than AppText and sets no width,
                    // so it takes its own width and the column's CenterHorizontally centres it.
                    Text(
                        text = stringResource(R.string.rating_dialog_message_2),
                        fontSize = 24.sp,
                        color = colorResource(id = R.color.text_default),
                        modifier = Modifier
                            .padding(top = 2f.dp)
                    )
                }
                // Declared after the column, so it is drawn above it and its clicks reach the icon
                // rather than the content below.
                PainterImage(painterResource(R.drawable.ic_close_rating),
                    modifier = Modifier
                        .constrainAs(createRef()) {
                            // Negative margins push the close icon 6dp above and 9dp past the
                            // card's top-right corner.
                            top.linkTo(imgBg.top, -6.dp)
                            end.linkTo(imgBg.end, -9.dp)
                        }.width(34.dp)
                        .clickable {
                            // The close icon uses the same callback as the dialog's own dismiss
                            // path.
                            onDismissCallback()
                        }
                )
                // With verticalBias 0.28, the free space in the gap below the card is split 28/72:
                // a 150dp gap with a 50dp label puts 28dp above the label and 72dp below it.
                // Because clickable comes before width and padding, the whole 174dp button,
                // padding included, takes the tap.
                AppText(
                    text = stringResource(R.string.rating_dialog_btn_submit),
                    textAlign = TextAlign.Left,
                    color = colorResource(id = R.color.light_primary_dark),
                    fontSize = 23.3.sp,
                    modifier = Modifier
                        .constrainAs(createRef()) {
                            // The button is centred horizontally in the parent. Vertically it sits
                            // in the gap between the card's bottom and the parent's bottom, 28% of
                            // the way down.
                            linkTo(parent.start, imgBg.bottom, parent.end, parent.bottom, verticalBias = 0.28f)
                        }
                        .clickable {
                            // This opens the store listing for this app's own package name.
                            openAppStore(context, context.packageName)
                        }
                        .width(174.dp)
                        .paint(
                            painterResource(R.drawable.bg_btn_rating),
                            contentScale = ContentScale.FillWidth
                        )
                        .padding(bottom = 12.dp)
                        .wrapContentHeight()
                )
            }
        }
    )
}
