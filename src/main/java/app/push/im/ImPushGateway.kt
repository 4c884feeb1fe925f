/*
 * Declares an IM push settings check and an IM push send, each returning a Boolean.
 */
package app.push.im

import android.net.Uri

interface ImPushGateway {
    fun checkIMPushSettings(): Boolean

    fun sendIMPush(
        title: String?,
        content: String,
        uri: Uri,
    ): Boolean
}
