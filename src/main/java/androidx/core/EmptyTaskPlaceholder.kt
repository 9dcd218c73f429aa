package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.selnonex.pocketfood.R

/** Shown in a task tab with no task left to claim. */
@Composable
fun EmptyTaskPlaceholder(modifier: Modifier) =
    BoxText(stringResource(R.string.task_empty), modifier, 16.sp, Color.White)
