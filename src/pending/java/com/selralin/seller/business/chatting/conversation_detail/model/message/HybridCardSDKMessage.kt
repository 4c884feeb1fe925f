/*
 * Chat message model for cards drawn by the card SDK, with diff checks for list updates.
 * getCardInfo first looks up a cached CardInfo by conversation and message ID. Otherwise it
 * creates one from the message content, the template URL and identity values read from the auth
 * service. Items match by uuid, and their content matches when base and cardInfo are both equal.
 */
package com.selralin.seller.business.chatting.conversation_detail.model.message

import com.bytedance.tts.card.paas.imcard.model.CardInfo
import com.bytedance.tts.pigeon.model.CardMessageExtra
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.UIMessageBaseInfo
import com.selralin.seller.business.chatting.settings.IMSetting
import app.state4.UiStateStore as IIMAuthService
import resourcetask.ResourceTask
import app.registry.ServiceRegistry as ServiceLocator
import cardsdk.CardSdkHolder
import listdiff.SendMsgException
import java.util.LinkedHashMap

data class HybridCardSDKMessage(
  override val base: UIMessageBaseInfo,
  private val extra: CardMessageExtra = CardMessageExtra.create(base.ext),
  val cardInfo: CardInfo?
) : SendMsgException, ResourceTask {
  companion object {

    fun getCardInfo(base: UIMessageBaseInfo): CardInfo? {
      // This cast throws ClassCastException if the stored value is not a String; missing or empty
      // content returns null without touching the SDK.
      val content = base.ext["a:msg_content"] as String?
      var cardInfo: CardInfo? = null
      if (!content.isNullOrEmpty()) {
        val cardProvider = CardSdkHolder.cardProvider
        val storeManager = cardProvider?.cardInfoManager
        // With no card provider or no manager, the result stays null.
        if (storeManager != null) {
          cardInfo = storeManager.findCardInfo(base.conversationId, base.msgId)
          if (cardInfo == null) {
            // Not cached yet: build it from the message content with the shop's identity queries
            val extraQueries = LinkedHashMap<String, Any?>()
            extraQueries["pigeonCid"] = ServiceLocator.getService(
              IIMAuthService::class.java,
              "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).authInfo.value.cid
            extraQueries["pigeonUid"] = base.translatedText ?: ""
            extraQueries["pigeonShopId"] = ServiceLocator.getService(
              IIMAuthService::class.java,
              "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).shopId.value
            extraQueries["shopRegion"] = ServiceLocator.getService(
              IIMAuthService::class.java,
              "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).region.value
            cardInfo = storeManager.createCardInfo(
              base.conversationId,
              base.conversationId,
              base.msgId,
              content,
              templateUrl,
              extraQueries
            )
          }
        }
      }
      return cardInfo
    }

    /**
     * Read again from the IM config on each access; an absent "card" entry gives an empty string.
     */
    val templateUrl: String
      get() {
        return IMSetting.getIMConfig().templateUrlMap["card"] ?: ""
      }
  }

  override fun isItemSame(other: SendMsgException): Boolean {
    return if (other is HybridCardSDKMessage) {
      other.base.uuid == this.base.uuid
    } else {
      false
    }
  }

  override fun isContentSame(other: SendMsgException): Boolean {
    return if (other is HybridCardSDKMessage) {
      // Data-class equality on base and cardInfo; the private extra field is not compared here.
      other.base == this.base && other.cardInfo == this.cardInfo
    } else {
      false
    }
  }

  /**
   * The whole other item serves as the change payload.
   */
  override fun getChangePayload(other: SendMsgException): Any {
    return other
  }
}
