package com.selnonex.pocketfood.http.param

import androidx.core.BaseParam
import com.selnonex.pocketfood.utils.encryp.AndroidAdsParam

//请求参数
data class Param(
    val device: AndroidAdsParam? = null, //设备参数
    val level: Int? = null,
    val aSign: Int? = null,
    val aTaskId: Int? = null,
    val currentNum: Int? = null,
    val vdoNum: Int? = null,
    val goodsId: Int? = null,
    val frequency: Int? = null,
    val type: Int? = null,
    val data: String? = null,
    val diamondNum: Int? = null,
    val account: String? = null,
    val avatar: String? = null,
    val accountType: Int? = null,
    val operateType: Int? = null,
    val userName: String? = null,
    val idToken: String? = null,
    val nonce: String? = null,
    val mail: String? = null,
    val adId: String? = null,
    val wid: String? = null,
) : BaseParam()
