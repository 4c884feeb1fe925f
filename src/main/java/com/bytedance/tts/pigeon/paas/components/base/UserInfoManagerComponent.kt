/*
 * Serves user profile lookups through a batch cache that combines an expiring in-memory cache, an
 * expiring disk cache scoped to the current UID, debounced batch requests and count-based retries.
 * Single lookups suspend on the shared cache. The memory contents are exposed as a StateFlow.
 * Login and logout events respectively warm the cache from disk or stop it.
 */
package com.bytedance.tts.pigeon.paas.components.base

import app.cache3.ConcurrentMemoryCache
import app.cache3.ExpiringCache
import app.debounce.SmartDebouncePolicy
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.UserInfoManagerComponentApi
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import request.extension.CacheBuilder
import request.extension.fetchSync
import request.extension.preFetchFromDisk
import requester.Response
import requester.Status2
import retry.CountRetryPolicy
import taskpool.TtlEntity
import app.cache2.ExpiringCache as ExpiringDiskCache
import app.cache2.PigeonCache
import account.PigeonUserInfo

@ComponentApi(UserInfoManagerComponentApi::class)
internal class UserInfoManagerComponent(
    override val gecPigeon: GECPigeon
) : AbsPigeonGlobalProtocol(), UserInfoManagerComponentApi {
    companion object {
        private const val PIGEON_USER_INFO = "PIGEON_USER_INFO_NEW"
        private const val REQ_DEBOUNCE_IN_MILLS = 1000L
        private const val MIN_WAITING_SIZE = 10 // 最优等待数量
        private const val MAX_RETRY_TIME = 2 // 最多重试次数
    }

    /**
     * 当前用户UID, read from the current auth info on every use, so the disk cache key follows
     * login and account switches.
     */
    private val pigeonUid: String
        get() = (findComponentApi(gecPigeon, PigeonIMLoginStateComponentApi::class))?.pigeonAuthInfoFlow()?.value?.uid
            ?: "0"

    /**
     * Batch request ids are collected under the debounce policy, fetched through the user info
     * API, and the results are stored in both cache layers.
     */
    private val userInfoRequestManager = CacheBuilder.createBatchCache(
        name = "userInfo",
        memoryCache = ExpiringCache(ConcurrentMemoryCache()),
        diskCache = ExpiringDiskCache(
            PigeonCache(
                PIGEON_USER_INFO,
                object : TypeToken<String>() {},
                object : TypeToken<TtlEntity<PigeonUserInfo>>() {},
                { pigeonUid },
            )
        ),
        debouncePolicy = SmartDebouncePolicy(debounce = REQ_DEBOUNCE_IN_MILLS, maxWaitingSize = MIN_WAITING_SIZE),
        retryPolicy = CountRetryPolicy(MAX_RETRY_TIME),
        batchRequest = { uid ->
            val userList = gecPigeon.pigeonDepend.userInfoApi.fetchUserInfos(uid)
            if (userList != null) {
                // Results are keyed by userId, so users missing from the response are simply
                // absent from the map. If userIds repeat, the last entry wins.
                Response(Status2.SUCCESS, userList.associateBy { it.userId })
            } else {
                // A null list from the API is reported as FAIL with an empty map rather than
                // throwing.
                Response(Status2.FAIL, mapOf())
            }
        }
    )

    override suspend fun fetchUserInfo(userId: String): PigeonUserInfo? {
        // Returns the value of the response for this id, which can be null.
        return userInfoRequestManager.fetchSync(userId).value
    }

    /**
     * Exposes the memory layer as a map from userId to info for observers.
     */
    override fun userInfoFlow(): StateFlow<Map<String, PigeonUserInfo>> {
        return userInfoRequestManager.memoryFlow
    }

    override fun onBizAccountLoginEvent(hasLogin: Boolean) {
        // The work runs on the tracker config's background dispatcher, so disk reads and stopping
        // happen off the caller's thread.
        CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            if (hasLogin) {
                // On login, disk entries are loaded for the UID read at that moment from the
                // login-state component, or "0" if none.
                userInfoRequestManager.preFetchFromDisk()
            } else {
                userInfoRequestManager.stop2()
            }
        }
    }
}
