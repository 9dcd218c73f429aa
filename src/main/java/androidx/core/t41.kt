package androidx.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.selnonex.pocketfood.R
import com.selnonex.pocketfood.ui.task.viewmodel.TaskViewModel

/** The task dialog (TaskDialog) under its short name, as MainPage's "task" route calls it. */
object t41 {
    @Composable
    fun c(onBack: () -> Unit, model: TaskViewModel) = TaskDialog(onBack, model)
}

/** Shown in a task tab with no task left to claim. */
@Composable
fun EmptyTaskPlaceholder(modifier: Modifier) =
    BoxText(stringResource(R.string.task_empty), modifier, 16.sp, Color.White)
