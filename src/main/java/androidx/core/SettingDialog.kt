/*
 * Shows the settings popup over a full-screen backdrop: a panel image with a title banner, a
 * version line, sound and music toggles, a language picker, a privacy link, a close icon, a Done
 * button and, on demand, a rating dialog. Data flows one way. Every child reads the
 * SettingViewModel's State and reports clicks as SettingEvents through onAction, and the new state
 * recomposes the readers. Only the language menu's open flag is kept locally.
 */
package androidx.core

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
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
import androidx.compose.ui.window.PopupProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.setting.viewmodel.SettingViewModel

/**
 * The defaults let callers pass only onDismissCallback. context is used only to open the privacy
 * link.
 */
@Composable
fun SettingDialog(
   model: SettingViewModel = hiltViewModel(),
    onDismissCallback: () -> Unit, context: Context = LocalContext.current
) {
    // Tapping anywhere on this full backdrop dismisses the dialog.
    Box(modifier = UiComponents.clickableItem(Modifier, onClick = onDismissCallback)) {
        // With the Unit key, settings are loaded once each time the dialog enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            model.onAction(SettingEvent.LoadSetting)
        }
        // The panel is centred on the backdrop. Every panel piece lives in this one
        // ConstraintLayout so that each can be constrained to the background's and the title's
        // refs.
        ConstraintLayout(
            modifier = Modifier
                .align(Alignment.Center)
                .clickable(enabled = false, onClick = {})
        ) {
            // This caches the model's State object once. Children read state.value, so they
            // recompose when the settings change without this composable passing new values down.
            val state = remember { model.state }
            // Both references are created up front because the coffee cup is constrained to the
            // title before the title's own constraints are declared.
            val (contentReference, optionReference) = createRefs()
            // The background image defines the panel bounds. The title, column, close icon and
            // links are all positioned against it.
            PainterImage(
                painter = painterResource(id = R.drawable.pocketfood_pop_up_background_24),
                modifier = Modifier
                    .constrainAs(contentReference) {
                        // The background is centred with a fixed 327dp width. The 279dp settings
                        // column centred on it leaves (327 - 279) / 2 = 24dp on each side, and the
                        // 188dp title banner also fits inside that width.
                        centerTo(parent)
                    }
                    .width(327.dp)
            )
            val coffeeReference = createRef()
            PainterImage(
                painter = painterResource(id = R.drawable.pocketfood_icon_coffee_cup_6),
                modifier = Modifier
                    .constrainAs(coffeeReference) {
                        // The cup's bottom sits 9 dp above the title's bottom, so it overlaps the
                        // title. The cup is declared earlier, so the title draws over it.
                        bottom.linkTo(optionReference.bottom, margin = 9.dp)
                        // The 129dp cup is centred on the 188dp title, so (188 - 129) / 2 = 29.5dp
                        // of banner shows on each side of it.
                        centerHorizontallyTo(optionReference)
                    }
                    .width(129.dp)
            )
            // Modifier order sets the look. The fixed 188dp width comes first, then the banner is
            // painted across it from the top. The 6dp bottom padding applied after the paint
            // raises the text within the banner, and maxLines keeps the 33sp title on one line.
            AppText(
                text = stringResource(id = R.string.setting),
                modifier = Modifier
                    .constrainAs(optionReference) {
                        centerHorizontallyTo(contentReference)
                        // The negative margin puts the title's bottom 21 dp below the panel's top
                        // edge, so the banner straddles that edge.
                        bottom.linkTo(contentReference.top, margin = (-21).dp)
                    }
                    .width(188.dp)
                    .paint(
                        painterResource(id = R.drawable.pocketfood_title_background),
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(bottom = 6.dp)
                    .wrapContentHeight(),
                color = colorResource(id = R.color.color_content_banner_9D440D),
                fontSize = 33.sp,
                maxLines = 1
            )
            // The column receives the State object itself, not its value. The toggles and language
            // picker therefore read state.value themselves and recompose when the settings change.
            SettingColumn(
                modifier = Modifier
                    .constrainAs(createRef()) {
                        // The settings column starts 50 dp below the panel's top so it clears the
                        // overlapping title banner.
                        top.linkTo(contentReference.top, margin = 50.dp)
                        centerHorizontallyTo(contentReference)
                    }
                    .width(279.dp)
                    .paint(
                        painterResource(id = R.drawable.pocketfood_setting_panel_background),
                        contentScale = ContentScale.FillWidth
                    ),
                state = state,
                model = model
            )
            // The close icon calls the same onDismissCallback as the backdrop, so both ways out of
            // the popup run one handler.
            PainterImage(
                painter = painterResource(id = R.drawable.pocketfood_icon_note_1),
                modifier = UiComponents.clickableButton(
                    Modifier
                        .constrainAs(createRef()) {
                            // The negative margins push the close icon 6 dp above and 9 dp past
                            // the panel's top-right corner.
                            top.linkTo(contentReference.top, margin = (-6).dp)
                            end.linkTo(contentReference.end, margin = (-9).dp)
                        }
                        .width(34.dp),
                    onClick = { onDismissCallback() }
                )
            )
            // The 17 dp padding is applied after the click modifier, so it enlarges the tappable
            // area around the privacy link in the panel's bottom-left corner.
            Text(stringResource(id = R.string.privacy_policy),
                color = colorResource(id = R.color.color_content_banner_0E9100),
                fontSize = 16.sp,
                modifier = UiComponents.clickableItem(
                    Modifier.constrainAs(createRef()) {
                        // The link is pinned to the panel's bottom-left corner and opens the
                        // privacy page through AppContext.openUrl, using the context parameter.
                        start.linkTo(contentReference.start)
                        bottom.linkTo(contentReference.bottom)
                    },
                    onClick = {
                        AppContext.openUrl(context, "http://privacy.example/privacy-policy.html")
                    }
                )
                    .padding(17.dp)
            )
            // Done does not close the settings popup; it only asks the view model to show the
            // rating dialog. Its 9dp bottom padding comes after the button paint, which raises the
            // label inside the 116dp button image.
            Text(
                text = stringResource(id = R.string.done),
                color = colorResource(id = R.color.color_content_banner_B32724),
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
                modifier = UiComponents.clickableButton(
                    Modifier.constrainAs(createRef()) {
                        // The verticalBias places Done 70% of the way through the space between
                        // the panel's bottom and the parent's bottom.
                        linkTo(
                            start = parent.start,
                            top = contentReference.bottom,
                            end = parent.end,
                            bottom = parent.bottom,
                            verticalBias = 0.7f
                        )
                    },
                    onClick = { model.onAction(SettingEvent.ShowRatingDialog(true)) }
                )
                    .width(116.dp)
                    .paint(
                        painterResource(id = R.drawable.pocketfood_btn_done_background),
                        contentScale = ContentScale.FillWidth
                    )
                    .padding(bottom = 9.dp)
                    .wrapContentHeight()
            )
            // The rating dialog stays composed only while showRatingDialog is true. Its dismiss
            // sends false to hide it again.
            if (state.value.showRatingDialog)
                // Its dismiss is the only place in this file that sends ShowRatingDialog(false).
                RatingDialog(
                    onDismissCallback = { model.onAction(SettingEvent.ShowRatingDialog(false)) }
                )
        }
    }
}


/**
 * Stacks the version line, the toggle row and the language picker from the top, centred
 * horizontally. The column uses Arrangement.Top with no gaps, so the children's 4dp, 20dp and 16dp
 * top paddings are the only spacing between them.
 */
@Composable
fun SettingColumn(
    modifier: Modifier,
    state: State<SettingState>,
    model: SettingViewModel
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The localized prefix and versionName are joined with no separator added here, so any
        // space between them must come from the string resource.
        Text(
            stringResource(id = R.string.version) + state.value.versionName,
            modifier = Modifier.padding(top = 4.dp),
            color = colorResource(id = R.color.color_content_banner_5C2707),
            fontSize = 12.sp
        )
        ToggleRow(
            state = state,
            model = model,
            modifier = Modifier.padding(top = 20.dp)
        )
        // fillMaxWidth gives the picker the column's full 279dp, which its inner ConstraintLayout
        // uses to place the label and the 195dp button.
        LanguageDropdown(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            state = state,
            model = model
        )
    }
}

/**
 * Lays out the sound and music toggles side by side. Each icon is chosen from the current flag,
 * and each click sends the opposite flag, so the view model, not this row, holds the toggled
 * value.
 */
@Composable
fun ToggleRow(modifier: Modifier, state: State<SettingState>, model: SettingViewModel) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Each toggle sends the negation of the value shown at the moment of the click. The icon
        // switches once the state updates.
        PainterImage(
            painter = painterResource(id = if (state.value.soundEnabled) R.drawable.pocketfood_btn_sound_on_49 else R.drawable.pocketfood_btn_sound_off_48),
            modifier = UiComponents.clickableButton(
                Modifier.width(85.dp),
                onClick = { model.onAction(SettingEvent.SoundChanged(!state.value.soundEnabled)) }
            )
        )
        // The 9dp start padding separates the two 85dp toggles, making the row 85 + 9 + 85 = 179dp
        // wide within the 279dp column.
        PainterImage(
            painter = painterResource(id = if (state.value.musicEnabled) R.drawable.pocketfood_btn_music_on_13 else R.drawable.pocketfood_btn_music_off_12),
            modifier = UiComponents.clickableButton(
                Modifier
                    .padding(start = 9.dp)
                    .width(85.dp),
                onClick = { model.onAction(SettingEvent.MusicChanged(!state.value.musicEnabled)) }
            )
        )
    }
}


/**
 * Shows the chosen language on a pill-shaped button with an arrow, with a popup menu of three
 * fixed choices beneath it. Whether the menu is open is local remembered UI state. The chosen
 * language lives only in the view model and comes back through state.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LanguageDropdown(
    modifier: Modifier,
    state: State<SettingState>,
    model: SettingViewModel,
    context: Context = LocalContext.current
) {
    // Flags and states
    val showMenu = remember { mutableStateOf(false) }

    // Layout
    ConstraintLayout(
        modifier = modifier
    ) {
        // Both refs exist before the label is declared because the label's end is linked to the
        // button's start.
        val selectedLanguageReference = createRef()
        val languageTextReference = createRef()

        // Language label
        AppText(
            text = stringResource(id = R.string.language),
            modifier = Modifier
                .constrainAs(languageTextReference){
                    // A bias of 0.8 pushes the label toward the dropdown button rather than
                    // centering it in the gap.
                    linkTo(
                        start = parent.start,
                        end = selectedLanguageReference.start,
                        top = parent.top,
                        bottom = parent.bottom,
                        startMargin = 3.dp,
                        endMargin = 3.dp,
                        horizontalBias = 0.8f
                    )
                    // preferredWrapContent sizes the label to its text but lets it shrink to fit
                    // between the parent start and the button. maxLines keeps it on one line.
                    width = Dimension.preferredWrapContent
                },
            color = colorResource(id = R.color.color_content_banner_5C2707),
            fontSize = 20.sp,
            maxLines = 1
        )

        // Selected Language Dropdown Button
        val currentLanguage = when (state.value.language) {
            // Language codes are 1 for Khmer, 2 for Russian and 0 for English, and any other value
            // also shows English. For example, language 5 shows English while no menu item is
            // highlighted, because items turn white only on an exact match.
            1 -> stringResource(id = R.string.khmer)
            2 -> stringResource(id = R.string.russian)
            else -> stringResource(id = R.string.english)
        }
        // One click handler flips showMenu, so the button both opens and closes the menu. The pill
        // is a fixed 195 by 40dp, and wrapContentHeight centres the text vertically. The 18dp end
        // padding shrinks the centring area to 177dp, which moves the text's centre 9dp left, away
        // from the arrow.
        Text(
            text = currentLanguage,
            color = colorResource(id = R.color.color_language_selected),
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            modifier = UiComponents.clickableItem(
                Modifier.constrainAs(selectedLanguageReference) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end, margin = 16.dp)
                },
                onClick = {
                    showMenu.value = !showMenu.value
                }
            )
                .background(
                    colorResource(id = R.color.color_content_banner_EFEFF4),
                    shape = RoundedCornerShape(45)
                )
                .size(195.dp, 40.dp)
                .wrapContentHeight()
                .padding(end = 18.dp)
        )
        val arrowImageReference = createRef()
        PainterImage(
            painter = painterResource(
                if (showMenu.value) {
                    // The arrow points up while the menu is open and down while it is closed, read
                    // from the same showMenu flag.
                    R.drawable.pocketfood_dropdown_up_5
                } else {
                    R.drawable.pocketfood_dropdown_down_4
                }
            ),
            modifier = Modifier
                .constrainAs(arrowImageReference) {
                    // The arrow shares the button's top-right corner. It is declared after the
                    // button, so it draws on top of it.
                    top.linkTo(selectedLanguageReference.top)
                    end.linkTo(selectedLanguageReference.end)
                }
                .width(39.dp)
        )
        // Dropdown Menu with Customized Shape
        MaterialTheme(
            colors = MaterialTheme.colors.copy(
                surface = colorResource(id = R.color.color_content_banner_EAE5D9)
            ),
            shapes = MaterialTheme.shapes.copy(
                medium = RoundedCornerShape(18)
            )
        ) {
            // DropdownMenu places itself relative to its parent. This Box pins that anchor to the
            // bottom-left of the selected-language button.
            Box(
                modifier = Modifier.constrainAs(createRef()) {
                    top.linkTo(selectedLanguageReference.bottom)
                    start.linkTo(selectedLanguageReference.start)
                }
            ) {
                // The MaterialTheme wrapped around this menu changes only the surface colour and
                // the medium shape, which the Material DropdownMenu uses for its background and
                // corners. The menu's width is 0.5416667 of the screen width in dp. For example, a
                // 1080px screen at density 3 is 360dp wide, giving 195dp, the same width as the
                // pill.
                DropdownMenu(
                    expanded = showMenu.value,
                    onDismissRequest = { showMenu.value = false },
                    properties = PopupProperties(
                        focusable = true,
                        clippingEnabled = false,
                        usePlatformDefaultWidth = false
                    ),
                    // Menu width is a fixed fraction of the screen width in dp
                    modifier = Modifier
                        .width(
                            (0.5416667f * (AppContext.context.resources.displayMetrics.widthPixels
                                    / AppContext.context.resources.displayMetrics.density)).dp
                        )
                        .padding(horizontal = 0.dp, vertical = 0.dp)
                ) {

                    // Individual Language Items
                    Text(
                        text = stringResource(id = R.string.khmer),
                        color = colorResource(
                            if (state.value.language == 1) R.color.white else R.color.color_language_item
                        ),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .clickable {
                                // Selecting an item sends the code with the context and then
                                // closes the menu. The same order is used for every item.
                                model.onAction(SettingEvent.LanguageChanged(context, 1))
                                showMenu.value = false
                            }
                            .sizeIn(minHeight = 29.dp)
                            .fillMaxWidth()
                            .padding(end = 18.dp)
                            .wrapContentHeight(),
                    )

                    // Russian is code 2. Like the other items, it turns white when
                    // state.value.language equals its code, and it closes the menu after sending
                    // the change.
                    Text(
                        text = stringResource(id = R.string.russian),
                        color = colorResource(
                            if (state.value.language == 2) R.color.white else R.color.color_language_item
                        ),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .clickable {
                                model.onAction(SettingEvent.LanguageChanged(context, 2))
                                showMenu.value = false
                            }
                            .sizeIn(minHeight = 29.dp)
                            .fillMaxWidth()
                            .padding(end = 18.dp)
                            .wrapContentHeight()
                    )

                    // English is code 0, which is also what the button shows for any unknown code.
                    Text(
                        text = stringResource(id = R.string.english),
                        color = colorResource(
                            if (state.value.language == 0) R.color.white else R.color.color_language_item
                        ),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .clickable {
                                model.onAction(SettingEvent.LanguageChanged(context, 0))
                                showMenu.value = false
                            }
                            .sizeIn(minHeight = 29.dp)
                            .fillMaxWidth()
                            .padding(end = 18.dp)
                            .wrapContentHeight()
                    )
                }
            }
        }
    }
}
