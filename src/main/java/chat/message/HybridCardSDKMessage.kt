/*
 * Chat list item for a card message that carries a resolved CardInfo, together with the companion
 * lookup that supplies it. fetchCardInfo first asks the card store for a card already held for the
 * conversation and message id. Only when none exists does it create one from the message content,
 * a context map and the template URL returned by getCardTemplate.
 */
package chat.message

import card.holder.CardServicesHolder
import card4.CardInfo
import com.selralin.seller.business.chatting.settings.IMSetting
import diff.DiffableItem
import app.registry.ServiceRegistry
import app.state4.UiStateStore
import com.bytedance.tts.pigeon.model.CardMessageExtra
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageItem

// Card message shown with card info taken from the card store or created from the card template
data class HybridCardSDKMessage(
    override val base: UIMessageBaseInfo,
    private val extra: CardMessageExtra = CardMessageExtra.create(base.ext),
    val cardInfo: CardInfo?
) : DiffableItem, UiMessageItem {

    override fun areItemsTheSame(other: DiffableItem): Boolean {
        return other is HybridCardSDKMessage && other.base.uuid == base.uuid
    }

    override fun getChangePayload(other: DiffableItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffableItem): Boolean {
        // Compares base and card info but not extra; extra defaults from base.ext, so it can
        // differ only when passed in explicitly.
        return other is HybridCardSDKMessage && other.base == base && other.cardInfo == cardInfo
    }

    companion object {
        fun fetchCardInfo(base: UIMessageBaseInfo): CardInfo? {
            // The cast throws if the stored value is not a String; missing or empty content
            // returns null, so no card is looked up or created.
            val originContent = base.ext["a:msg_content"] as String?
            if (originContent.isNullOrEmpty()) return null

            // Without card services or a store there is nothing to look up or create in, so the
            // result is null.
            val cardManager = CardServicesHolder.getCardServices()?.getStore() ?: return null

            val conversationShortId = base.conversationId
            val messageId = base.msgId
            // An already stored card is returned as is, skipping the context building and card
            // creation below.
            val existedCardInfo = cardManager.getCard(conversationShortId, messageId)
            if (existedCardInfo != null) return existedCardInfo

            // No stored card yet: create one from the message content and the card template
            val context = mutableMapOf<String, String>()
            // Each context value comes from a fresh lookup of the first registered UiStateStore.
            // The uid, shop id and region fall back to an empty string when they are null, but the
            // user id has no fallback.
            context["pigeonCid"] = ServiceRegistry.first(
                UiStateStore::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).observeSettings().value.userId
            context["pigeonUid"] = base.pigeonUid ?: ""
            context["pigeonShopId"] = ServiceRegistry.first(
                UiStateStore::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).observeSubtitle().value ?: ""
            context["shopRegion"] = ServiceRegistry.first(
                UiStateStore::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).observeTitle().value ?: ""

            // The conversation id serves as both the cache key and the conversation id. An empty
            // template URL is passed through when no card template is configured.
            val cardInfo = cardManager.createCard(
                cacheKey = conversationShortId,
                conversationId = conversationShortId,
                messageId = messageId,
                content = originContent,
                templateUrl =
                getCardTemplate(),
                extContextData = context
            )
            return cardInfo
        }

        /**
         * Reads the "card" entry of the configured template URL map and returns an empty string
         * when that entry is absent.
         */
        fun getCardTemplate(): String {
            return IMSetting.getIMConfig2().lynxTemplateUrl["card"]
                ?: ""
        }
    }
}
