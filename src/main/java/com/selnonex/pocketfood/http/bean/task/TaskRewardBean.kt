/*
 * Wraps the UserAssetsVO sent with a task reward; null when absent.
 */
package com.selnonex.pocketfood.http.bean.task

import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

data class TaskRewardBean (
    val assetsVO: UserAssetsVO? = null,

    )
