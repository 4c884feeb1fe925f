/*
 * Adds IM context to a URL that is opened from a chat. The additions are a passThrough JSON with
 * the identifier and conversation id, the scene, a selection mode, an optional buyer id, tracking
 * params and, for order pages, a hideTab flag. Any exception while building the URL returns the
 * original URL unchanged.
 */
package app.chat.setting

import android.net.Uri
import app.registry.ServiceRegistry.get as resolveService
import logging.logError
import logging.logPlain
import org.json.JSONObject
import pigeon.service.PigeonInfoService as IPigeonInfoService
import app.chat.ChatToolType
import app.tracking.getDefaultKeyMap
import app.tracking.toTrackParamsJson
import trackcore.ScopeHolder
import tracking.TrackUtils.collectTrackParams

object ChatLinkUtils {

  fun buildChatLinkUrl(
    trackNode: ScopeHolder,
    conversationId: String,
    identifier: String,
    originUrl: String,
    isOrderUrl: Boolean,
    isSelectMode: Boolean = true,
    imBuyerId: String? = null
  ): String {
    return runCatching {
      val builder = Uri.parse(originUrl).buildUpon()
      // An empty id is only logged; the link is still built with it.
      if (conversationId.isEmpty()) {
        logError("ChatLinkUtils", "conversationId is empty")
      }
      builder.appendQueryParameter(
        "passThrough",
        JSONObject().apply {
          put("identifier", identifier)
          put("conversationId", conversationId)
        }.toString()
      )
      builder.appendQueryParameter("scene", "im")
      val supportedSceneIds = resolveService(
        IPigeonInfoService::class.java,
        "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
      ).supportedSceneIds
      // The value is "1" only when the service supports the order tool and the caller asks for
      // select mode. For example, isSelectMode false gives "0" even when the tool is supported.
      builder.appendQueryParameter("selectMode", (if (supportedSceneIds.contains(ChatToolType.ORDER.code) && isSelectMode) "1" else "0"))
      // Both a null and an empty buyer id leave the parameter out.
      if (!imBuyerId.isNullOrEmpty()) {
        builder.appendQueryParameter("imBuyerId", imBuyerId)
      }
      builder.appendQueryParameter(
        "track_params",
        toTrackParamsJson(collectTrackParams(trackNode).params, false, getDefaultKeyMap()).toString()
      )
      if (isOrderUrl) {
        builder.appendQueryParameter("hideTab", "1")
      }
      builder.build().toString()
    }.let { result ->
      if (result.isFailure) {
        // Fall back to the untouched URL
        logPlain("ChatLinkUtils", "appendCvsIdAndModelIdForUrl() originUrl = $originUrl, destUrl = $originUrl")
        originUrl
      } else {
        result.getOrThrow()
      }
    }
  }
}
