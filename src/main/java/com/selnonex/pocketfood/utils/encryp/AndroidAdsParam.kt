/*
 * Holds device, SIM, locale and build attributes, plus emulator and root flags, as a mutable bag
 * of properties for serialization. Every field starts null, so any value never set stays null.
 */
package com.selnonex.pocketfood.utils.encryp

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class AndroidAdsParam : Serializable {
    var androidId: String? = null
    var serialno: String? = null
    var model: String? = null
    var lang: String? = null
    var manufacturer: String? = null
    var country: String? = null
    var simOperator: String? = null
    var simOperatorName: String? = null
    var product: String? = null
    var brand: String? = null
    var bootloader: String? = null
    var board: String? = null
    var simSerialNumber: String? = null
    var osBid: String? = null
    var osRelease: String? = null
    var screenDensity: String? = null
    var imsi: String? = null
    var screenSize: String? = null
    var simCountryIos: String? = null
    var networkCountryIso: String? = null
    var networkOperator: String? = null
    var phoneType: String? = null
    var romDisplay: String? = null
    var minSdk: String? = null
    var advertise: String? = null
    var fingerprint: String? = null
    var source: String? = null
    var sourceSub: String? = null
    var isEmulator: Int? = null
    var isRoot: Int? = null
}
