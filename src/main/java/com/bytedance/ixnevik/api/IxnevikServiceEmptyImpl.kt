/*
 * Fallback Ixnevik service whose init only writes one plain log line under the "Ixnevik" tag
 * containing the app info, leaving the proxy, settings and callback unused.
 */
package com.bytedance.ixnevik.api

import app.compat.CompatHelper
import pumbaaconfig.ListenerOptions as IxnevikCallback
import pumbaaconfig.ProxyOptions as IxnevikProxy
import pumbaaconfig.SettingsOptions as IxnevikSettings
import app.proxy.AppInfo
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class IxnevikServiceEmptyImpl : IIxnevikService {

    override fun init(
        appInfo: AppInfo,
        proxy: IxnevikProxy,
        settings: IxnevikSettings?,
        callback: IxnevikCallback?
    ) {
        CompatHelper.logPlain("Ixnevik", "(Empty)init\n$appInfo")
    }
}
