/*
 * Prepares each message for display in two passes, keeping list order: the first attaches any
 * translation result and its fold state, and the second fills in the sender's avatar and nickname.
 * Sender details come from the first match among the current shop, the customer-service map and
 * the user map.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import im.cs.data.CustomerServiceInfo
import im.cs.shop.serv.UserInfo
import message.starling.UIMessageBaseInfo
import pigeon.state.ShopInfo as ShopInfo2
import translation2.TranslationResult

/**
 * Extends a six-argument suspend function type, so callers invoke an instance directly, like a
 * function.
 */
internal class MessageListMerger : suspend (
    List<UIMessageBaseInfo>,
    Map<String, UserInfo>?,
    Map<String, CustomerServiceInfo>,
    ShopInfo2?,
    Map<String, TranslationResult>,
    Map<String, Boolean>?
) -> List<UIMessageBaseInfo> {

    override suspend fun invoke(
        messages: List<UIMessageBaseInfo>,
        userInfoMap: Map<String, UserInfo>?,
        customerServiceInfoMap: Map<String, CustomerServiceInfo>,
        currentShopInfo: ShopInfo2?,
        translateResultMap: Map<String, TranslationResult>,
        expandStateMap: Map<String, Boolean>?
    ): List<UIMessageBaseInfo> {
        // Applies translation and its expand state first, then fills in the sender's avatar and name.
        return messages.map { message ->
            message
                .run {
                    // Both lookup maps are keyed by the message id's string form, so keys stored
                    // any other way never match.
                    val translateResult = translateResultMap[this.msgId.toString()]
                    val isExpanded = expandStateMap?.get(this.msgId.toString())
                    // A message is copied only when it has a translation or an expand entry, so
                    // unchanged messages keep their original instance.
                    if (translateResult != null || isExpanded != null) {
                        // An expand entry of true, or no entry at all, yields an expanded
                        // translation; only an explicit false folds it.
                        this.copy(
                            translatedResult = translateResult,
                            translatedExpand = isExpanded != false
                        )
                    } else {
                        this
                    }
                }
                .run {
                    // A shop match wins over every other source, even when the customer-service
                    // map also holds this senderUid.
                    if (currentShopInfo != null && currentShopInfo.pigeonShopId == this.senderUid) {
                        this.copy(
                            avatar = currentShopInfo.shopLogo,
                            nickName = currentShopInfo.name
                        )
                    } else {
                        // Only messages for which isExtTypeTwo() is true consult the
                        // customer-service map; all others fall straight through to the user map.
                        val csInfo = if (this.isExtTypeTwo()) {
                            customerServiceInfoMap[this.senderUid]
                        } else {
                            null
                        }
                        if (csInfo != null) {
                            // A missing customer-service avatar or name becomes an empty string
                            // instead of keeping the message's own value.
                            this.copy(
                                avatar = csInfo.avatarUrl ?: "",
                                nickName = csInfo.screenName ?: ""
                            )
                        } else {
                            val userInfo = userInfoMap?.get(this.senderUid)
                            // User info is applied only when both avatar and name are non-empty;
                            // if either is empty, the message keeps both of its existing values.
                            if (userInfo != null && userInfo.avatarUrl.isNotEmpty() && userInfo.screenName.isNotEmpty()) {
                                this.copy(
                                    avatar = userInfo.avatarUrl,
                                    nickName = userInfo.screenName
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
