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
        if (!NetworkStatus.isNetworkAvailable()) {
            // The action is skipped when b31.G returns true for the system language string and
            // "CN".
            if (!b31.G(getSystemLanguage().toString(), "CN", true)) {
                AppState.dispatch(ActionPayload.ActionMetered(ActionCode(3)))
            }
        }
    }
}
