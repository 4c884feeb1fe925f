/*
 * Component API over a StateFlow map of string ids to UserInfo. It adds a single lookup that may
 * return null and a keyword filter that returns the related user ids.
 */
package com.bytedance.tts.pigeon.paas.components.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.StateFlow

interface SellerIMUserInfoComponentApi : IPigeonComponentApi {
    fun userInfoFlow(): StateFlow<Map<String, @JvmSuppressWildcards UserInfo>>
    fun findUserInfo(userId: String): UserInfo?
    fun filterRelatedUserId(keyword: String): List<String>
}
