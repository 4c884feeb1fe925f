/*
 * Predicate taking the same arguments as IPushService.sendPush and returning a Boolean for each
 * push.
 */
package app.push5

import android.net.Uri
import android.os.Parcelable

interface PushDeduplicationStrategy {
    fun filter(title: String?, content: String?, schema: String?, notificationId: Int, notificationChannel: String, extra: Parcelable?, isLocalPush: Boolean, imageUri: Uri?): Boolean
}
