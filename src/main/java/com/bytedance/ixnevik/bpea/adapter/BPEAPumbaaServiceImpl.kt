package com.bytedance.ixnevik.bpea.adapter

import app.compat.CompatHelper
import app.proxy.AppInfo
import app.proxy.CommonProxy
import app.proxy.MixinModel
import com.bytedance.ixnevik.bpea.adapter.api.IBPEAPumbaaService
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import jsonconfig.JsonConfigSupplier
import pj0.ExceptionMonitorDelegate
import pj0.LoggerDelegate

/**
 * Started with the Ixnevik service: BPEA's logs and error reports go to the common proxy's logger
 * and exception monitor (its event monitor is the BPEA event delegate itself, as the app binds
 * it), and from then on BPEA cert scopes reach the privacy monitor and the API-calling reports.
 */
@ServiceImpl
class BPEAPumbaaServiceImpl : IBPEAPumbaaService {

    override fun init(
        appInfo: AppInfo,
        mixin: MixinModel<CommonProxy, JsonConfigSupplier>,
        bpeaMixin: MixinModel<() -> JsonObject, () -> JsonObject>?,
        callback: Unit?
    ) {
        CompatHelper.logPlain("Ixnevik-BPEA", "init")
        LoggerDelegate.setDelegate(mixin.common?.logger)
        ExceptionMonitorDelegate.setDelegate(mixin.common?.exceptionMonitor)
        BPEAMonitorTransform.register()
    }
}
