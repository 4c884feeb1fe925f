/*
 * Component API that exposes a StateFlow map of user ids to PigeonUserInfo, plus a suspending
 * single-user fetch whose result may be null.
 */
package com.bytedance.tts.pigeon.paas.components.api

import account.PigeonUserInfo
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import kotlinx.coroutines.flow.StateFlow

interface UserInfoManagerComponentApi : IPigeonComponentApi {
    fun userInfoFlow(): StateFlow<Map<String, @JvmSuppressWildcards PigeonUserInfo>>
    suspend fun fetchUserInfo(userId: String): PigeonUserInfo?
}
