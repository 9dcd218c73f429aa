/*
 * One task's ids, types, condition, current count and gold reward; missing values default to zero,
 * and the title to null.
 */
package com.selnonex.pocketfood.http.bean.task

data class TaskItem (
    val currentNum: Int = 0,
    val taskBigType: Int = 0,
    val taskCondition: Int = 0,
    val taskId: Int = 0,
    val taskRewardGold: Int = 0,
    val taskTitle: String? = null,
    val taskType: Int = 0,

    )
