/*
 * Produces a coroutine body that collects the registered manager's status flow, suspending until
 * the flow completes or the launching scope is cancelled.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import app.login2.AuthInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import app.registry.ServiceRegistry
// Calls onReady for every auth info value the manager emits.
internal fun AuthInfoWaiter(onReady: () -> Unit): suspend CoroutineScope.() -> Unit = {
  ServiceRegistry.first(AuthInfoManager::class.java,
      "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager").authStatusFlow.collect {
    // The emitted status value is discarded; only the emission itself matters.
    onReady()
  }
}
