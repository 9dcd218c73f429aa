/*
 * Reports whether traffic runs without a proxy or a VPN, and registers a NetworkChangeCallback for
 * link changes. isProxySet reads the JVM http.proxyHost and http.proxyPort properties, isVpnActive
 * checks the active network's transports, and isDirectConnection is true only when both are false.
 * registerNetworkCallback creates the ConnectivityManager once and keeps it in the shared field,
 * while isVpnActive looks up its own.
 */
package androidx.core

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.selnonex.pocketfood.app.App

object NetworkStatus {
    var connectivityManager: ConnectivityManager? = null
    fun isDirectConnection(): Boolean = !isProxySet() && !isVpnActive()

    fun isVpnActive(): Boolean {
        val connectivityManager = App.getInstance().getSystemService("connectivity") as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    fun isProxySet(): Boolean {
        val host = System.getProperty("http.proxyHost")
        val portStr = System.getProperty("http.proxyPort")
        // An unset port becomes -1 and counts as no proxy, and a non-numeric port makes toInt
        // throw NumberFormatException.
        val port = (portStr ?: "-1").toInt()
        return !host.isNullOrEmpty() && port != -1
    }

    fun registerNetworkCallback() {
        if (connectivityManager == null) {
            connectivityManager = App.getInstance().getSystemService("connectivity") as ConnectivityManager
        }
        // Dropping the default NOT_VPN capability lets VPN networks be reported as well
        connectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder()
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build(),
            NetworkChangeCallback(),
        )
    }
}
