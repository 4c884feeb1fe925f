/*
 * Gateway that does no work: the settings check and every send return false.
 */
package app.push.im

import android.net.Uri

class NoOpImPushGateway : ImPushGateway {
    override fun checkIMPushSettings(): Boolean = false

    override fun sendIMPush(
        title: String?,
        content: String,
        uri: Uri,
    ): Boolean = false
}
