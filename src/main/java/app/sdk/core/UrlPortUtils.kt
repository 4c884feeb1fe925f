/*
 * Reports whether an HttpUrl uses a port other than its scheme's default.
 */
package app.sdk.core

import okhttp3.HttpUrl

fun HttpUrl.hasNonDefaultPort(): Boolean = when (scheme) {
        "http" -> port != 80
        "https" -> port != 443
        else -> false
    }
