/*
 * Returns fetchCurrentUser() from the registered auth service; the edit flow checks its success,
 * errorCode and extraMessage.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import app.login2.AuthApi as IThirdPartyAuthManager
import app.registry.ServiceRegistry
internal suspend fun unbindAuthCoroutine() =
    ServiceRegistry.first(
        IThirdPartyAuthManager::class.java,
        "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IThirdPartyAuthManager"
    ).fetchCurrentUser()
