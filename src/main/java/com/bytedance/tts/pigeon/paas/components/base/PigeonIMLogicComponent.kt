/*
 * Drives the IM login state from the business account flow: a true value fetches auth info and
 * logs the client in, and a false value logs out. Results go into a boolean login flow and an
 * auth-info flow, and each real change of the boolean is dispatched to containers as an account
 * login event. A coroutine scope for login-bound work is built on demand, then cancelled and
 * discarded on logout, so the next read builds a fresh one.
 */
package com.bytedance.tts.pigeon.paas.components.base

import app.compat.CompatHelper
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.dispatchToContainersFrom
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import com.bytedance.tts.pigeon.paas.components.api.BizAccountStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.components.api.WSManagerComponentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import auth.AuthInfo

/**
 * Pigeon IM 登录和登出组件，该组件的生命周期全局有效
 */
@ComponentApi(PigeonIMLoginStateComponentApi::class)
class PigeonIMLogicComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol(),
    PigeonIMLoginStateComponentApi {
    /**
     * Set while an auth request is in flight, so repeated refresh calls during it return at once;
     * the finally block clears it even when the request throws.
     */
    @Volatile
    private var isRequestAuthInfo = false
    private var _pigeonIMLoginScope: CoroutineScope? = null
    private val mPigeonLoginScope: CoroutineScope
        /**
         * Synchronized lazy creation. After a logout nulls the field, a scope held from earlier
         * stays cancelled, while new reads get a fresh SupervisorJob scope.
         */
        @Synchronized get() {
            var scope = _pigeonIMLoginScope
            if (scope == null) {
                scope =
                    CoroutineScope(SupervisorJob().plus(gecPigeon.pigeonDepend.getTrackerConfig().calcDispatcher()))
                _pigeonIMLoginScope = scope
            }
            return scope
        }

    private val mPigeonLoginFlow = MutableStateFlow(false)
    private val mPigeonAuthInfoFlow = MutableStateFlow(AuthInfo())

    private val wsManagerComponentApi by ComponentDelegate(gecPigeon, WSManagerComponentApi::class)

    override fun pigeonLoginFlow(): StateFlow<Boolean> {
        return mPigeonLoginFlow
    }

    override fun pigeonAuthInfoFlow(): StateFlow<AuthInfo?> {
        return mPigeonAuthInfoFlow
    }

    override fun imAccountCoroutineScope(): CoroutineScope {
        return mPigeonLoginScope
    }

    /**
     * 刷新鉴权信息，获取成功后登录 IM
     */
    @Synchronized
    override fun refreshPigeonAuthInfo() {
        if (isRequestAuthInfo) {
            return
        }
        if (gecPigeon.pigeonIMClient.isRunning()
            && wsManagerComponentApi.isWsConnected()
        ) {
            /**
             * IM 已经登录且 ws 通道已经连接上的情况下，不需要重新登录，
             * 直接通知登录状态即可
             */
            notifyFlow(true)
            return
        }
        isRequestAuthInfo = true

        CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
            try {
                val authInfo = gecPigeon.pigeonDepend.authInfoProvider().requestPigeonAuthInfo()
                if (authInfo != null) {
                    // Emitted whatever the code is, so observers also see failed responses; login
                    // follows only for code 0 with a non-empty token.
                    mPigeonAuthInfoFlow.emit(authInfo)
                    // 鉴权信息取到后加锁登录
                    if (authInfo.code == 0 && authInfo.token.isNotEmpty()) {
                        // Locks on the class object, so logins from all instances run one at a
                        // time.
                        synchronized(PigeonIMLogicComponent::class.java) {
                            this@PigeonIMLogicComponent.gecPigeon.login(authInfo)
                        }
                        notifyFlow(true)
                    }
                }
            } finally {
                isRequestAuthInfo = false
            }
        }
    }

    /**
     * 更新登录状态 Flow 并通知各容器
     */
    private fun notifyFlow(hasLogin: Boolean) {
        // Identical repeated values are ignored, so containers get one event per actual change.
        if (mPigeonLoginFlow.value == hasLogin) {
            return
        }
        // The value is set directly, so it is updated before a logout cancels this scope.
        mPigeonLoginFlow.value = hasLogin
        dispatchToContainersFrom {
            onPigeonIMAccountLoginEvent(hasLogin)
        }

        if (hasLogin == false) {
            // Work launched in the login scope is cancelled only after the flow and the containers
            // have been told about the logout.
            _pigeonIMLoginScope?.coroutineContext?.cancel()
            _pigeonIMLoginScope = null
        }
    }

    override fun onComponentCreateEvent() {
        CoroutineScope(gecPigeon.pigeonDepend.getTrackerConfig().calcDispatcher()).launch {
            // Collects for the life of this scope; each true value asks for an auth refresh,
            // subject to the in-flight and already-connected checks, and each false value logs
            // out.
            requireSameLifecycleComponent(BizAccountStateComponentApi::class).bizAccountLoginFlow()
                .collect {
                    if (it) {
                        refreshPigeonAuthInfo()
                    } else {
                        imLogout()
                    }
                }
        }
    }

    internal fun imLogout() {
        // When the client is not running nothing happens, and no false notification is sent.
        if (!gecPigeon.pigeonIMClient.isRunning()) {
            return
        }
        gecPigeon.pigeonIMClient.logout()
        notifyFlow(false)
    }

    /**
     * 先退登，然后再登录
     */
    override fun imReLogin() {
        // Logout runs first, so when the client was running the login flow and scope are reset
        // before a new auth request starts.
        imLogout()
        refreshPigeonAuthInfo()
        CompatHelper.logPlain("PigeonIMLogicComponent", "imReLogin")
    }

    override fun onTokenInvalidEvent(imcmd: Int, code: Int) {
        // Both arguments are ignored; any token-invalid event triggers an auth refresh, subject to
        // the same in-flight and already-connected checks.
        refreshPigeonAuthInfo()
    }
}
