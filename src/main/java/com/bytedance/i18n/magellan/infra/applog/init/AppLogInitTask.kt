package com.bytedance.i18n.magellan.infra.applog.init

import app.applog.AppLogActivityCallbacks
import app.applog.DeviceConfigUpdateDispatcher
import app.registry.ServiceRegistry
import app.shop.UserContextProvider
import app.startup.BaseStartupTask
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.ss.android.common.applog.AppLog
import deviceid.DeviceIdHelper

/**
 * Starts the analytics SDK for the current user, so the first events already carry the user id,
 * and registers the device, whose changes the device config dispatcher hands on.
 */
class AppLogInitTask : BaseStartupTask() {
    override fun run() {
        val userId = ServiceRegistry.first(
            UserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider"
        ).userId
        AppLog.setUserId(userId.toLongOrNull() ?: 0L)
        DeviceIdHelper.registerListener(DeviceConfigUpdateDispatcher)
        DeviceIdHelper.initAppLog()
        // The analytics SDK follows the activity in the foreground.
        ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.registerActivityLifecycleCallbacks(AppLogActivityCallbacks())
    }
}
