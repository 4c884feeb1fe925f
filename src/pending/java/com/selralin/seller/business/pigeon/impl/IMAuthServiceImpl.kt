/*
 * Holds chat authentication state as three mutable flows, for status, auth info and IDC info, and
 * exposes them as read-only StateFlows. At construction it starts two background collectors: one
 * clears all state on logout and the other turns auth-info emissions into status and credentials.
 * refreshIdc needs the credentials those collectors stored. It uses them to fetch the target IDC
 * from the repository and caches the result in idcState. The user ID and app key flows are fetched
 * from the service registry on every call, not cached here.
 */
package com.selralin.seller.business.pigeon.impl

import auth.AuthInfo
import auth.AuthStatus
import auth.IdcInfo
import chatsdk.ChatSdk
import com.bytedance.tts.pigeon.container.getComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import imservice.SendMsgException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.registry.ServiceRegistry as ServiceLocator
import logging.Logger2
import pigeon.service.PigeonInfoService as IPigeonInfoService
import repository.PigeonRepository

class IMAuthServiceImpl : SendMsgException {
    /**
     * A var but never reassigned here; LoginStateCollector and PigeonAuthInfoCollector write its
     * value directly.
     */
    internal var statusState = MutableStateFlow(AuthStatus.DEFAULT)
    override fun getStatusFlow(): StateFlow<AuthStatus> = statusState
    internal val authInfoState = MutableStateFlow(AuthInfo())
    override fun getAuthInfoFlow(): StateFlow<AuthInfo> = authInfoState
    internal val idcState = MutableStateFlow(IdcInfo())
    override fun getIdcFlow(): StateFlow<IdcInfo> = idcState
    /**
     * The returned flow's current value is read in refreshIdc as the pigeon ID.
     */
    override fun getPigeonUserId(): StateFlow<String> {
        return ServiceLocator.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
            .pigeonUserIdFlow()
    }

    override fun getPigeonAppKey(): StateFlow<String> {
        return ServiceLocator.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
            .pigeonAppKeyFlow()
    }

    /**
     * Marks a request in flight so concurrent callers get null instead of issuing a second
     * request. Volatile makes the write visible across background threads. The check and the set
     * are separate steps, though, not one atomic operation.
     */
    @Volatile
    private var isRefreshingIdc: Boolean = false

    override suspend fun refreshIdc(): IdcInfo? {
        return withContext(ChatSdk.dependency().dispatchers().background()) {
            if (isRefreshingIdc) {
                Logger2.info("IMAuthService", "refreshIdc return isRefreshIdc = $isRefreshingIdc")
                return@withContext null
            }
            val selfId = authInfoState.value.selfId
            val pigeonId = getPigeonUserId().value
            val imToken = authInfoState.value.imToken
            // The request needs all three values; if any is empty, null is returned without
            // touching the flag or idcState.
            if (selfId.isNotEmpty() && pigeonId.isNotEmpty() && imToken.isNotEmpty()) {
                Logger2.info("IMAuthService", "refreshIdc")
                isRefreshingIdc = true
                val idcRsp = PigeonRepository.getTargetIdc(selfId, pigeonId, imToken)
                if (idcRsp != null) {
                    isRefreshingIdc = false
                    // Only a zero code with non-null data updates the cache; every other outcome
                    // falls through to the final null return.
                    if (idcRsp.getCode() == 0) {
                        val data = idcRsp.getData()
                        if (data != null) {
                            idcState.value = IdcInfo(
                                data.targetIdc,
                                if (data.ttl > 0) data.ttl else 60
                            )
                            return@withContext idcState.value
                        }
                    }
                }
            } else {
                return@withContext null
            }
            // Reached after a null response, a non-zero code or null data; clears the flag so a
            // later call can retry.
            isRefreshingIdc = false
            return@withContext null
        }
    }

    companion object {
        fun validApiUrl(apiUrl: String): String {
            if (apiUrl.isEmpty()) {
                return apiUrl
            }
            return if (apiUrl.endsWith("/")) {
                apiUrl
            } else {
                "$apiUrl/"
            }
        }
    }

    init {
        // Each collector gets its own scope that nothing here cancels, so both collections run for
        // as long as their upstream flows keep emitting. If the login service or its state
        // provider is null, the first one ends at once.
        CoroutineScope(ChatSdk.dependency().dispatchers().background()).launch {
            ChatSdk.dependency().loginService()?.stateProvider()?.loginStateFlow()?.collect(LoginStateCollector(this@IMAuthServiceImpl))
        }

        CoroutineScope(ChatSdk.dependency().dispatchers().background()).launch {
            val loginStateComponentApi = ChatSdk.pigeonContainer().getComponent(PigeonIMLoginStateComponentApi::class)
            loginStateComponentApi.pigeonAuthInfoFlow()
                .collect(PigeonAuthInfoCollector(this@IMAuthServiceImpl))
        }
    }
}
