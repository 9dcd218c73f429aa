/*
 * Builds the user dialog in Compose, which shows either a profile view or a Google sign-in screen.
 * LoginDialog lays out decorative images around a central dialog image with ConstraintLayout and
 * fits AdaptiveScreen inside that image's bounds. AdaptiveScreen reads UiFlags.isLoggedIn() to
 * choose between ProfileContent and UserScreen, and the dialog title follows the same flag.
 * UserScreen hosts GoogleSignInButton, which marks loading in the view model, launches the sign-in
 * intent, and on return sends either a logged-in state or a loading reset with a toast.
 * UserScreen's loading overlay follows the view model's state, and both views read their IDs from
 * UserSession.
 */
package androidx.core

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.compose.window.Dialog
import com.selnonex.pocketfood.ui.user.viewmodel.UserViewModel

@Composable
fun ProfileContent(modifier : Modifier) {
    // Lays out the icon, nickname, UID and an optional WID top to bottom, centred, starting 48dp
    // below the top of the given modifier's area.
    Column(
        modifier = modifier.padding(top = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        PainterImage(
            painterResource(R.drawable.ic_user_icon),
            Modifier.padding(bottom = 21.dp).width(67.dp))
        Text(
            text = stringResource(R.string.nickname, UserSession.nickname() ?: ""),
            color = colorResource(R.color.white_),
            fontSize = 16.sp)
        Text(
            text = "UID: ${UserSession.uid()}",
            modifier = Modifier.padding(top = 5.dp),
            color = colorResource(R.color.white_),
            fontSize = 16.sp)
        // A widState value of -1 hides the WID row, and any other value shows it.
        if (UiFlags.widState().value != -1) {
            Text(
                text = "WID: ${UserSession.wid()}",
                modifier = Modifier.padding(top = 5.dp),
                color = colorResource(R.color.white_),
                fontSize = 16.sp)
        }
    }
}

@Composable
fun GoogleSignInButton(model : UserViewModel, context : Context) {
    // The launcher is remembered, so its callback stays registered across recompositions. It has
    // to exist before the click handler below calls launch.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        activityResult ->
        val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
        // An unsuccessful task is reported as a cancel, not a failure. Loading is cleared and the
        // cancel message is shown.
        when {
            task.isSuccessful -> {
                // runCatching also catches the ApiException that getResult can throw. That path
                // clears loading and shows the failure message instead of crashing the callback.
                runCatching {
                    val account = task.getResult(ApiException::class.java)
                    // A null or empty display name counts as a failed login. Loading is cleared, the
                    // failure message is shown, and the callback returns before LoggedInState is
                    // sent.
                    if (account.displayName.isNullOrEmpty()) {
                        model.handleAction(LoginState.LoadingState(false))
                        Toast2.show(context.getString(R.string.user_login_fail))
                        return@rememberLauncherForActivityResult
                    }
                    // Null account fields are sent as empty strings. The name is known to be
                    // non-empty here because of the check above. This path sends only
                    // LoggedInState and no LoadingState(false).
                    model.handleAction(LoginState.LoggedInState(account.displayName ?: "", account.photoUrl?.toString() ?: "", id = account.id ?: "", idToken = account.idToken ?: "", email = account.email ?: "", 2))
                }.onFailure {
                    model.handleAction(LoginState.LoadingState(false))
                    Toast2.show(context.getString(R.string.user_login_fail))
                }
            }
            else -> {
                model.handleAction(LoginState.LoadingState(false))
                Toast2.show(context.getString(R.string.user_login_cancel))
            }
        }
    }
    Text(
        text = "Google",
        modifier = UiComponents.clickableButton(Modifier.padding(top = 11.dp)) {
            // Loading is set to true before the intent launches. Each result path in the callback
            // except the successful one sets it back to false.
            model.handleAction(LoginState.LoadingState(true))
            val signInIntent = SignInIntents.client(context).signInIntent
            launcher.launch(signInIntent)
        }.width(174.dp)
            .paint(painterResource(R.drawable.login_with_google_btn), contentScale = ContentScale.FillWidth)
            .padding(bottom = 12.dp)
            .wrapContentSize(),
        color = colorResource(R.color.google),
        fontSize = 23.3.sp
    )
}

@Composable
fun UserScreen(modifier : Modifier, model : UserViewModel = hiltViewModel(), context : Context = LocalContext.current) {
    // The state is read once and kept across recompositions. Updates arrive through the value it
    // returns, not through new calls.
    val state = remember { model.state }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Keeps the UID line and the sign-in button centred at the top. The loading overlay is
        // drawn separately over them.
        Column(modifier = Modifier.align(Alignment.TopCenter), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "UID: ${UserSession.uid()}",
                modifier = Modifier.padding(top = 28.dp),
                color = colorResource(R.color.white_),
                fontSize = 16.sp)
            Spacer(
                modifier = Modifier.height(35.dp)
            )
            GoogleSignInButton(model, context)
        }
        // The overlay is declared after the Column in the same Box, so it is drawn on top of the
        // content, centred in the box.
        if (state.value.loading) {
            LoadingUi(modifier = Modifier.align(Alignment.Center))
        }
    }
}

@Composable
fun AdaptiveScreen(modifier : Modifier) {
    // The view is chosen from the flag's value when this composes. Profile and sign-in are never
    // shown together.
    if (UiFlags.isLoggedIn().value) {
        ProfileContent(modifier)
    } else {
        UserScreen(modifier)
    }
}

@Composable
fun LoginDialog(onDismiss : () -> Unit) {
    Dialog(onDismissRequest = { onDismiss() }, dialogOptions = DialogOptions(usePlatformDefaultWidth = false)) {
        // Tapping the backdrop around the dialog dismisses it, the same as the close button and
        // the dismiss request.
        Box(
            modifier = UiComponents.clickableBackground(Modifier) { onDismiss() },
            contentAlignment = Alignment.Center
        ) {
            ConstraintLayout(modifier = Modifier.clickable(enabled = false) {
            }) {
                // center is the dialog background image. The title icon, close button, title text
                // and content are all positioned against its edges.
                val (center, description) = createRefs()
                val closeRef = createRef()
                PainterImage(painterResource(R.drawable.ic_title_icon), Modifier.constrainAs(closeRef) {
                    // The negative margin makes the title icon overlap the dialog image's top edge
                    // by 50dp, centred horizontally on it.
                    bottom.linkTo(center.top, margin = (-50).dp)
                    centerHorizontallyTo(center)
                })
                PainterImage(painterResource(R.drawable.ic_dialog), Modifier.constrainAs(center) {
                    centerTo(parent)
                }.width(327.dp))
                val imageRef = createRef()
                PainterImage(painterResource(R.drawable.ic_close), UiComponents.clickableButton(Modifier.constrainAs(imageRef) {
                    // Places the close button 2dp above the dialog image's top edge and 3dp past
                    // its end edge, so it sits on the corner.
                    top.linkTo(center.top, margin = (-2).dp)
                    end.linkTo(center.end, margin = (-3).dp)
                }) {
                    onDismiss()
                })
                // Uses the same logged-in flag as AdaptiveScreen, so the title matches the view
                // shown below it.
                AppText(stringResource(if (UiFlags.isLoggedIn().value) R.string.user_info else R.string.login),
                    Modifier.constrainAs(description) {
                        centerHorizontallyTo(center)
                        bottom.linkTo(center.top, margin = (-24).dp)
                    }.width(188.dp)
                        .paint(painterResource(R.drawable.login_and_user_title_bg), contentScale = ContentScale.FillWidth)
                        .padding(start = 9.dp, end = 85.dp, bottom = 8.dp)
                        .wrapContentHeight(),
                    fontSize = 33.sp,
                    color = colorResource(R.color.white_),
                    maxLines = 1
                )
                val screenRef = createRef()
                // The content is stretched across the dialog image minus the margins. With the
                // image 327dp wide, the width is 327 − 18 − 18 = 291dp. The height is the image
                // height minus 45dp and 25dp.
                AdaptiveScreen(Modifier.constrainAs(screenRef) {
                    linkTo(
                        top = center.top,
                        bottom = center.bottom,
                        start = center.start,
                        end = center.end,
                        topMargin = 45.dp,
                        startMargin = 18.dp,
                        endMargin = 18.dp,
                        bottomMargin = 25.dp
                    )
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                })
            }
        }
    }
}
