/*
 * Holds just the OPrice and SPrice integers that UpgradeBean also carries; both default to zero.
 */
package com.selnonex.pocketfood.http.bean.upgrade

data class UpgradeConfigBean (
    val OPrice : Int =0,

    val SPrice : Int =0,

    )
