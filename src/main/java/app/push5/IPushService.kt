/*
 * Contract for building and normalizing push URIs, posting a notification, and exposing the
 * current push message model.
 */
package app.push5

import android.net.Uri
import android.os.Parcelable

import com.selralin.seller.business.push.model.PushMsgModel

interface IPushService {
    fun buildPushUri(uri: Uri, msgModel: PushMsgModel?, isLocalPush: Boolean): Uri

    /**
     * extra and imageUri default to null, so callers may leave them out and name the later
     * arguments instead.
     */
    fun sendPush(title: String?,
                 content: String?,
                 schema: String?,
                 notificationId: Int,
                 notificationChannel: String,
                 extra: Parcelable? = null,
                 isLocalPush: Boolean,
                 imageUri: Uri? = null)

    fun normalizeUri(uri: Uri): Uri

    val currentMessage : PushMsgModel?
}
