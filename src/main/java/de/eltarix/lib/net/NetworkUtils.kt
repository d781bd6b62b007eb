/*
 * Tracks whether a WiFi network is up so callers can ask through isWiFiConnected. On API 21 and
 * above the constructor registers a ConnectivityManager callback limited to WiFi transport. Its
 * onAvailable and onLost write a shared volatile flag that isWiFiConnected only reads. Older
 * releases register nothing and query WifiManager on every call. stopWatching unregisters the
 * callback, and the flag then keeps its last value.
 */
package de.eltarix.lib.net

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import de.eltarix.lib.tracelog.Logger

class NetworkUtils(private val m_AppCtx: Context) {

    /**
     * Volatile because the callback may write it on a different thread from the callers that read
     * it.
     */
    @Volatile private var m_IsWifiActive = false
    /**
     * Stays null below API 21 or without the permission. Once created it is kept, even after
     * stopWatching.
     */
    private var m_Callback: NetworkCallbackImpl? = null

    /**
     * Watching starts at construction, so on API 21+ the flag only reflects real WiFi state if
     * ACCESS_NETWORK_STATE was already granted.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            watchWiFiNetwork(m_AppCtx)
        }
    }

    @SuppressLint("MissingPermission")
    private fun watchWiFiNetwork(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without the permission nothing is registered and the flag stays false, so
            // isWiFiConnected reports false on API 21+.
            if (PackageManager.PERMISSION_GRANTED
                != ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_NETWORK_STATE
                )
            ) {
                Logger.e("Missing ACCESS network permission")
            } else {
                Logger.d("Watch WiFi networks")
                val conMgr =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                conMgr?.also { conMgr ->
                    if (m_Callback == null) {
                        m_Callback = NetworkCallbackImpl()
                    } else {
                        // Remove old listener, if exists
                        try {
                            conMgr.unregisterNetworkCallback(m_Callback!!)
                        } catch (ex: Exception) {
                            // ignore
                        }
                    }
                    m_Callback?.also { callback ->
                        // Add new listener
                        try {
                            // Restricting the request to WiFi transport means onAvailable and
                            // onLost fire only for WiFi networks.
                            val req = NetworkRequest.Builder()
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .build()
                            conMgr.registerNetworkCallback(req, callback)
                        } catch (ex: Exception) {
                            Logger.ex(ex)
                        }
                        // Sets the flag from the currently active network at once instead of
                        // waiting for a callback. API 21–22 compare the NetworkInfo type, and 23+
                        // check the active network's capabilities. A null active network or null
                        // capabilities gives false.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            val actNetwork = conMgr.activeNetworkInfo
                            m_IsWifiActive = actNetwork?.type == ConnectivityManager.TYPE_WIFI
                        } else {
                            val actNetwork = conMgr.getNetworkCapabilities(conMgr.activeNetwork)
                            m_IsWifiActive =
                                actNetwork?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

                        }

                        Logger.d("WiFi img_active: $m_IsWifiActive")
                    }
                }
            }
        }
    }


    @Suppress("DEPRECATION")
    fun isWiFiConnected(): Boolean {
        var havWifi = false
        // On old releases a switched-on radio is not enough. A networkId of -1 means no network is
        // associated, so havWifi stays false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // < Lollipop, Api 21
            val wifiManager =
                m_AppCtx.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            wifiManager?.also {
                // Any exception from WifiManager is logged and the result stays false.
                try {
                    if (it.isWifiEnabled) {
                        val wifiInfo = it.connectionInfo
                        if (wifiInfo != null) {
                            if (wifiInfo.networkId != -1) {
                                havWifi = true
                            }
                        }
                    }
                } catch (ex: Exception) {
                    Logger.ex(ex)
                }
            }
        } else {
            // >= Lollipop
            havWifi = m_IsWifiActive
        }
        return havWifi
    }

    fun stopWatching() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Does nothing if no callback was ever created, and unregister errors are swallowed.
            // The flag is not reset here.
            m_Callback?.also {
                val conMgr = m_AppCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                conMgr?.also { conMgr ->
                    try {
                        conMgr.unregisterNetworkCallback(it)
                    } catch (ex: Exception) {
                        // ignore
                    }
                }
            }
        }
    }


    /**
     * Inner so it can write the outer flag. It is only instantiated from API 21+ code paths.
     */
    @SuppressLint("NewApi")
    inner class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Logger.d("WiFi available")
            m_IsWifiActive = true
        }

        override fun onLost(network: Network) {
            Logger.d("WiFi lost")
            m_IsWifiActive = false
        }
    }

}
