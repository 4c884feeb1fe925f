/*
 * Matches a push schema URI, rewrites it and gives its tracking name.
 */
package app.push5

import android.net.Uri

interface PushInterceptor {
    fun matches(schema: Uri): Boolean
    fun intercept(schema: Uri): Uri
    fun getTrackName(schema: Uri): String?
}
