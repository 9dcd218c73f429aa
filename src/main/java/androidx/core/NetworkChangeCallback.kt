package androidx.core

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network

class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
    override fun onLinkPropertiesChanged(
        network: Network,
        linkProperties: LinkProperties,
    ) {
        super.onLinkPropertiesChanged(network, linkProperties)
        if (!NetworkStatus.isDirectConnection()) {
            // The action is skipped when the system locale's name contains "CN" (any case).
            if (!LocaleHelper.systemLocale().toString().contains("CN", ignoreCase = true)) {
                AppState.dispatch(ActionEvent.CheatDetected(ActionPayload(3)))
            }
        }
    }
}
