/*
 * Groups TaskItem entries into achievement and daily lists, both empty by default.
 */
package com.selnonex.pocketfood.http.bean.task

data class TaskListBean (
    val achievementTasks: List<TaskItem> = emptyList(),
    val dayTasks: List<TaskItem> = emptyList(),

)
