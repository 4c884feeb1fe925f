/*
 * Keeps a seller-side cache of user info keyed by user id, mirrored from the user info manager
 * component. onComponentCreateEvent starts a collector that copies each emitted map into a private
 * state flow, rebuilding each entry from only its id, ssid and avatar url. The lookup methods read
 * just the current snapshot of that flow. Until the collector delivers its first map, the snapshot
 * is empty, so lookups miss.
 */
package com.selralin.seller.business.chatting.pigeon.component

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.SellerIMUserInfoComponentApi
import com.bytedance.tts.pigeon.paas.components.api.UserInfoManagerComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import im.cs.shop.serv.UserInfo

@ComponentApi(SellerIMUserInfoComponentApi::class)
class SellerIMUserInfoComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(),
    SellerIMUserInfoComponentApi {

    private val userInfoComponentApi: UserInfoManagerComponentApi by ComponentDelegate(gecPigeon, UserInfoManagerComponentApi::class)

    /**
     * Starts empty and is replaced as a whole on each upstream emission, so a reader gets one
     * complete map.
     */
    private val _sellerUserInfoFlow = MutableStateFlow<Map<String, UserInfo>>(mapOf())

    override fun filterRelatedUserId(keyword: String): List<String> {
        // This is a case-insensitive substring match on screenName. An empty keyword matches every
        // cached user, and ids come back in the map's key order.
        return userInfoFlow().value.filter {
            it.value.screenName.contains(keyword, ignoreCase = true)
        }.keys.toList()
    }

    override fun findUserInfo(userId: String): UserInfo? {
        // On a miss this returns null at once rather than waiting for the fetch, so callers must
        // read again or observe userInfoFlow.
        return userInfoFlow().value[userId].also {
            if (it == null) {
                // Not cached yet: fetch it in the background, the flow will pick it up
                CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().calcDispatcher()).launch {
                    userInfoComponentApi.fetchUserInfo(userId)
                }
            }
        }
    }

    override fun onComponentCreateEvent() {
        CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().calcDispatcher()).launch {
            userInfoComponentApi.userInfoFlow().collect {
               _sellerUserInfoFlow.value = it.mapValues {
                   val userInfo = it.value
                   UserInfo(userInfo.userId, userInfo.ssid, userInfo.avatarUrl)
               }
            }
        }
    }

    override fun userInfoFlow(): StateFlow<Map<String, UserInfo>> {
        return _sellerUserInfoFlow
    }
}
