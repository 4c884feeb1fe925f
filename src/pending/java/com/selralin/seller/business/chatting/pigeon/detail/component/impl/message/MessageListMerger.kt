package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import im.cs.data.CustomerServiceInfo
import im.cs.shop.serv.UserInfo
import message.starling.UIMessageBaseInfo
import pigeon.state.ShopInfo as ShopInfo2
import translation2.TranslationResult

internal class MessageListMerger : suspend (
    List<UIMessageBaseInfo>,
    Map<String, UserInfo>,
    Map<String, CustomerServiceInfo>,
    ShopInfo2,
    Map<String, TranslationResult>,
    Map<String, Boolean>
) -> List<UIMessageBaseInfo> {

    override suspend fun invoke(
        messages: List<UIMessageBaseInfo>,
        userInfoMap: Map<String, UserInfo>,
        customerServiceInfoMap: Map<String, CustomerServiceInfo>,
        currentShopInfo: ShopInfo2,
        translateResultMap: Map<String, TranslationResult>,
        customerStarMessageMap: Map<String, Boolean>
    ): List<UIMessageBaseInfo> {
        // Applies translation and star state first, then fills in the sender's avatar and name.
        return messages.map { message ->
            message
                .run {
                    val translateResult = translateResultMap[this.msgId.toString()]
                    val isStar = customerStarMessageMap[this.msgId.toString()]
                    // A message is copied only when it has a translation or a star entry, so
                    // unchanged messages keep their original instance.
                    if (translateResult != null || isStar != null) {
                        // A star entry of true, or no star entry at all, yields isStar = true;
                        // only an explicit false yields false.
                        this.copy(
                            translatedResult = translateResult,
                            isStar = isStar != false
                        )
                    } else {
                        this
                    }
                }
                .run {
                    // Messages sent by the current shop always take the shop's logo and name,
                    // ahead of any customer-service or user data.
                    if (currentShopInfo.pigeonShopId == this.senderUid) {
                        this.copy(
                            avatar = currentShopInfo.shopLogo,
                            displayName = currentShopInfo.name
                        )
                    } else {
                        // Customer-service info is consulted only for messages flagged
                        // isExtTypeTwo; other messages fall through to the user map.
                        val csInfo = if (this.isExtTypeTwo) {
                            customerServiceInfoMap[this.senderUid]
                        } else {
                            null
                        }
                        if (csInfo != null) {
                            // Null customer-service fields become empty strings rather than
                            // keeping the message's existing avatar and name.
                            this.copy(
                                avatar = csInfo.avatarUrl ?: "",
                                displayName = csInfo.screenName ?: ""
                            )
                        } else {
                            val userInfo = userInfoMap[this.senderUid]
                            // User info replaces the avatar and name only when both are non-empty,
                            // so a partial profile never blanks one of them.
                            if (userInfo != null && userInfo.avatarUrl.isNotEmpty() && userInfo.screenName.isNotEmpty()) {
                                this.copy(
                                    avatar = userInfo.avatarUrl,
                                    displayName = userInfo.screenName
                                )
                            } else {
                                this
                            }
                        }
                    }
                }
        }
    }
}
