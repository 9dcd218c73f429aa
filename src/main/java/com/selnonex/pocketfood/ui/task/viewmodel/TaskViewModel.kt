/*
 * Holds the task screen's state: one UI state object plus task lists keyed by type, loaded from
 * the server and updated locally after a reward is claimed. Intents enter through dispatch, which
 * either refreshes the lists, claims a reward or sets the confirm value. Both network paths set
 * loading on start and clear it when they finish. After each success the red-dot flags are
 * recomputed from whatever tasks remain.
 */
package com.selnonex.pocketfood.ui.task.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.core.UiState
import androidx.core.UiFlags
import androidx.core.AppSettings
import androidx.core.GlobalAction
import androidx.core.GlobalViewModel
import androidx.core.TaskIntent
import androidx.core.updateState
import androidx.core.TaskConfirm

import com.selnonex.pocketfood.base.viewmodel.BaseViewModel
import com.selnonex.pocketfood.http.bean.task.TaskItem

class TaskViewModel : BaseViewModel() {

    /**
     * Every change goes through updateState with a copy, so readers of uiState always see a whole
     * new UiState.
     */
    private val uiStateHolder by lazy { mutableStateOf(UiState()) }

    // Key 1 holds the daily tasks, key 2 the achievement tasks
    private val tasksByType by lazy { mutableStateMapOf<Int, SnapshotStateList<TaskItem>>() }

    /**
     * Claim's currentNum arrives as rewardType and its rewardGold as rewardAmount.
     */
    fun dispatch(action: TaskIntent) = when (action) {
        is TaskIntent.Refresh -> getTaskList()
        is TaskIntent.Claim -> getTaskReward(action.bigType, action.id, action.currentNum, action.rewardGold)
        is TaskIntent.SetConfirm -> updateReward(action.confirm)
    }

    /**
     * A flag turns on when any task has currentNum at or above taskCondition, e.g. 5 of 5. A key
     * with no list leaves its flag untouched, so both flags keep their defaults before the first
     * load.
     */
    private fun updateTaskCompletion() {
        tasksByType[1]?.let { dayTasks ->
            if (dayTasks.any { it.currentNum >= it.taskCondition }) {
                uiStateHolder.updateState { copy(dailyRedDot = true) }
            } else {
                uiStateHolder.updateState { copy(dailyRedDot = false) }
            }
        }
        tasksByType[2]?.let { achievementTasks ->
            if (achievementTasks.any { it.currentNum >= it.taskCondition }) {
                uiStateHolder.updateState { copy(achievementRedDot = true) }
            } else {
                uiStateHolder.updateState { copy(achievementRedDot = false) }
            }
        }
    }

    /**
     * Success replaces both lists outright, so tasks removed locally after a claim come back if
     * the server still returns them.
     */
    fun getTaskList() {
        launch(
            request = { api, body, headers ->
                api.taskList(body, headers).apiResult().data
            },
            bodyBuilder = {
                taskList(AppSettings.level())
            },
            onSuccess = { bean ->
                tasksByType[1] = bean.dayTasks.toMutableStateList()
                tasksByType[2] = bean.achievementTasks.toMutableStateList()
                setLoading(false)
                updateTaskCompletion()
            },
            onFailure = { setLoading(false) },
            onStart = { setLoading(true) }
        )
    }

    /**
     * Hands out the live snapshot lists behind a read-only type.
     */
    val tasksMap: Map<Int, List<TaskItem>> get() = tasksByType

    /**
     * Rather than refetching, success drops the claimed task from its list and recomputes the red
     * dots. The reward shown always uses type 1 and rewardAmount.
     */
    fun getTaskReward(missionType: Int, taskId: Int, rewardType: Int?, rewardAmount: Int) {
        launch(
            request = { api, body, headers ->
                api.claimTask(body, headers).apiResult().data
            },
            bodyBuilder = {
                claimTask(taskId, rewardType)
            },
            onSuccess = { bean ->
                setLoading(false)

                UiFlags.updateAssetsVO(bean.assetsVO)

                GlobalViewModel.dispatch(GlobalAction.ShowReward(1, rewardAmount))

                val list = tasksByType[missionType]
                if (list != null) {
                    // Only the first task with this id is removed. If no task matches, or
                    // missionType has no list, nothing changes.
                    val item = list.firstOrNull { it.taskId == taskId }
                    if (item != null) {
                        list.remove(item)
                    }
                }
                updateTaskCompletion()
            },
            onStart = { setLoading(true) },
            onFailure = { failure ->
                when (failure.code) {
                    -100, 502 -> uiStateHolder.updateState {
                        // Only codes -100 and 502 store the request's arguments and code in
                        // confirm; every other failure just clears loading.
                        copy(isLoading = false, confirm = TaskConfirm(true, failure.code, missionType, taskId, rewardType, rewardAmount))
                    }

                    else -> setLoading(false)
                }
            }
        )
    }

    val uiState: State<UiState> get() = uiStateHolder

    /**
     * Passing null clears the stored confirm.
     */
    private fun updateReward(rewardState: TaskConfirm?){
        uiStateHolder.updateState { copy(confirm = rewardState) }
    }

    private fun setLoading(isLoading: Boolean) {
        uiStateHolder.updateState { copy(isLoading = isLoading) }
    }
}
