package com.bytedance.i18n.magellan.infra.applog.init

import app.registry.ServiceRegistry
import app.shop.UserContextProvider
import app.startup.BaseStartupTask
import com.ss.android.common.applog.AppLog

/**
 * Starts the analytics SDK for the current user, so the first events already carry the user id.
 */
class AppLogInitTask : BaseStartupTask() {
    override fun run() {
        val userId = ServiceRegistry.first(
            UserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId
        AppLog.setUserId(userId.toLongOrNull() ?: 0L)
    }
}
