/*
 * Maps a raw push JSON payload onto PushMsgModel with Gson and forwards it to the first registered
 * IPushService as a non-local push. Any exception thrown during parsing or sending is logged and
 * not rethrown.
 */
package app.push5

import android.content.Context
import android.net.Uri

import com.selralin.seller.business.push.model.PushMsgModel

import org.json.JSONObject

import app.registry.ServiceRegistry
import logging.Logger2
import json.GsonProvider
import text.util.ifNull
import text.util.longOrDefault

class PushReceiver : app.push2.PushReceiver {
    override fun onPush(context: Context, pushType: Int, data: JSONObject) {
        if (context == null) return
        try {
            val msgModel = GsonProvider.getGson().fromJson(data.toString(), PushMsgModel::class.java)
            // Null or blank image URLs give null instead of being parsed into an empty URI.
            val imageUrl = if (!msgModel.imgUrl.isNullOrBlank()){
                Uri.parse(msgModel.imgUrl ?: "")
            }else{
                null
            }
            // The id goes through longOrDefault then toInt, so ids outside Int range wrap around;
            // the model itself is passed as the Parcelable extra.
            ServiceRegistry.first(IPushService::class.java,"com/selralin/seller/business/push/IPushService").sendPush(
                msgModel.title,
                msgModel.text,
                msgModel.openUrl,
                msgModel.id.longOrDefault().toInt(),
                msgModel.notificationChannelId.ifNull(),
                msgModel,
                isLocalPush = false,
                imageUrl,
            )
        } catch (e: Exception) {
            Logger2.logError("PushReceiver", e)
        }
    }
}
