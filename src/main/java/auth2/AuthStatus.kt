package auth2

import account.model.Account as AccountInfo
import event.AccountEvent

/**
 * 用户认证状态
 */
data class AuthStatus(
    val hasLogin: Boolean,           // 是否已登录
    val account: AccountInfo? = null, // 账号信息
    val token: String? = null,        // 会话令牌
    val accountEvent: AccountEvent?,           // 账号事件
    val isInitialValue: Boolean = false // 是否为初始值
)
