// Stand-in for the token SDK's manager: the session token (x-tt-token) of the signed-in account, which the app's auth state holds.
package com.ss.android.token

import app.login2.AuthInfoManager
import app.registry.ServiceRegistry

object c_2 {
    /** The current session token; empty when signed out. */
    @JvmStatic
    fun getXTTToken(): String = ServiceRegistry.getService(
        AuthInfoManager::class.java,
        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
    ).authStatusFlow.value.token.orEmpty()

    @JvmStatic
    fun l(): String = getXTTToken()
}
