/*
 * One lucky draw outcome: itemId and todayNum, with assetsVO and propVO left null unless supplied.
 */
package com.selnonex.pocketfood.http.bean.luckydraw

import com.selnonex.pocketfood.http.bean.props.PropsBean
import com.selnonex.pocketfood.http.bean.user.UserAssetsVO

data class LuckyDrawRewardBean(val itemId : Int = 0,
                               val todayNum : Int = 0,
                               val assetsVO : UserAssetsVO? = null,
                               val propVO : PropsBean? = null)
