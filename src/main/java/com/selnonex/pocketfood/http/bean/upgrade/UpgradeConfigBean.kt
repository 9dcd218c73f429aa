package com.selnonex.pocketfood.http.bean.upgrade

/**
 * OPrice and SPrice carry the same names and defaults as in UpgradeBean.
 */
data class UpgradeConfigBean (
    val OPrice : Int =0,

    val SPrice : Int =0,

    ) {
    /** The view model's names for the server's OPrice and SPrice. */
    @get:JvmName("oPrice") val oPrice get() = OPrice
    @get:JvmName("sPrice") val sPrice get() = SPrice
}
