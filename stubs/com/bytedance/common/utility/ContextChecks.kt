// Stand-in for the common utility SDK's context checks: isEnabled tells whether the device is on an unmetered (Wi-Fi) network.
package com.bytedance.common.utility

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ContextChecks {
    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
    }
}
