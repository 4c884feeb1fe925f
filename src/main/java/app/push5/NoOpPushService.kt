/*
 * Placeholder IPushService that turns every URI into Uri.EMPTY, reports no current message and
 * drops every push without posting anything.
 */
package app.push5

import android.net.Uri
import android.os.Parcelable

import com.selralin.seller.business.push.model.PushMsgModel

/**
 * 占位服务，不做任何处理
 */
class NoOpPushService : IPushService {
    /**
     * Returns Uri.EMPTY rather than the input, so callers never get their original URI back.
     */
    override fun buildPushUri(uri: Uri, msgModel: PushMsgModel?, isLocalPush: Boolean): Uri = Uri.EMPTY

    override val currentMessage: PushMsgModel?
        get() = null

    override fun normalizeUri(uri: Uri): Uri = Uri.EMPTY

    override fun sendPush(
        title: String?,
        content: String?,
        schema: String?,
        notificationId: Int,
        notificationChannel: String,
        extra: Parcelable?,
        isLocalPush: Boolean,
        imageUri: Uri?,
    ) = Unit
}
