/*
 * Exposes login state, account data and an observable status stream. A companion object forwards
 * each read to one implementation resolved from ServiceRegistry, so callers can read
 * AuthInfoManager.isLoggedIn directly.
 */
package app.login2

import auth2.AuthStatus
import kotlinx.coroutines.flow.StateFlow
import app.registry.ServiceRegistry
import accountsdk.AccountService as AccountInfo

/**
 * 认证信息管理接口
 * 
 * 功能:
 * - 提供认证状态查询能力
 * 
 * 使用场景:
 * - 查询用户登录状态
 * - 监听认证状态变化
 */
interface AuthInfoManager {
    /**
     * 判断用户是否已登录
     * 
     * @return 是否已登录
     */
    val isLoggedIn: Boolean

    /**
     * 获取账号信息
     * 
     * @return 账号信息
     */
    val accountInfo: AccountInfo

    /**
     * 获取认证状态流
     * 
     * @return 认证状态流
     */
    val authStatusFlow: StateFlow<AuthStatus>

    /**
     * 代理实现，内部委托给 SPI 实现 (IAuthInfoManager)
     */
    companion object AuthInfoManagerProxy : AuthInfoManager {
        private val delegate = ServiceRegistry.first(
            AuthInfoManager::class.java,
            "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager",
        )

        // These are getters, not stored values: each read goes to the delegate, so the answer
        // reflects the delegate at call time and is never cached here.
        override val isLoggedIn: Boolean
            get() = delegate.isLoggedIn

        override val accountInfo: AccountInfo
            get() = delegate.accountInfo

        override val authStatusFlow: StateFlow<AuthStatus>
            get() = delegate.authStatusFlow
    }
}
