/*
 * Decides whether an IM notification may be shown now and, if so, shows it asynchronously;
 * sendIMPush gates on checkIMPushSettings plus a global permission flag.
 */
package app.pigeon.impl

import android.net.Uri
import app.push.im.ImPushGateway
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pigeon.switchflow.PigeonHolder
import java.util.Calendar

class ImPushServiceImpl : ImPushGateway {
    /**
     * True only if notifications are enabled and the current minute, in seconds since midnight,
     * lies in the inclusive startSeconds..endSeconds window: 14:30 gives 52200, inside
     * 50400..57600. Missing state means false, and exceptions are reported and yield false.
     */
    override fun checkIMPushSettings(): Boolean = runCatching {
        val imNotification = PigeonHolder.pigeonDepend.conversationState()?.imNotification()
        val isEnable = imNotification?.isEnabled() ?: false
        val startSeconds = imNotification?.startSeconds() ?: 0L
        val endSeconds = imNotification?.endSeconds() ?: 0L
        // Current time of day in seconds since midnight, at minute precision
        isEnable && (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 3600 +
            Calendar.getInstance().get(Calendar.MINUTE) * 60L) in startSeconds..endSeconds
    }.onFailure {
        PigeonHolder.pigeonDepend.conversationState()?.errorReporter()?.ensureNotReachHere(it)
    }.getOrDefault(false)

    override fun sendIMPush(title: String?, content: String, uri: Uri): Boolean {
        val imNotification = PigeonHolder.pigeonDepend.conversationState()?.imNotification()
        if (content.isEmpty() || !checkIMPushSettings() || !PigeonHolder.pigeonDepend.isImPushAllowed()) {
            return false
        }
        // Showing happens later on the dependency's dispatcher, so returning true means only that
        // it was scheduled; a null imNotification makes the launch do nothing.
        CoroutineScope(PigeonHolder.pigeonDepend.context().dispatcher()).launch {
            runCatching {
                imNotification?.show(
                    title = title,
                    content = content,
                    deeplink = uri.toString(),
                    id = System.currentTimeMillis().toInt(),
                    tag = "IM_PUSH",
                    sound = null,
                    checkAppRunning = true
                )
            }.onFailure {
                // Show failures are only reported, since the caller has already received true.
                PigeonHolder.pigeonDepend.conversationState()?.errorReporter()
                    ?.ensureNotReachHere(it)
            }
        }
        return true
    }
}
