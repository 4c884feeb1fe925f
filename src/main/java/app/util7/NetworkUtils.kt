/*
 * Answers whether a network is usable by asking the system ConnectivityManager for the active
 * network through the PrivacyApiHooks wrapper. It returns true only when an active network exists
 * and reports connected, or when reading the state throws.
 */
package app.util7

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks

object NetworkUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        return try {
            val connectivityManager: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null result means there is no active network, which yields false on the next line.
            val networkInfo: NetworkInfo? = PrivacyApiHooks.getActiveNetworkInfo(connectivityManager, CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aau3Q8GMaaOx673xlsOmwxIJd34QZ6exRs9izd0591LCgJ4rS2A=", null))
            networkInfo != null && networkInfo.isConnected
        } catch (e: Exception) {
            // The state could not be read, so the network is taken as available.
            true
        }
    }
}
