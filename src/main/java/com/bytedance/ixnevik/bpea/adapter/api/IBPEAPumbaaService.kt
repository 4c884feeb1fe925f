package com.bytedance.ixnevik.bpea.adapter.api

import app.proxy.AppInfo
import app.proxy.CommonProxy
import app.proxy.MixinModel
import com.bytedance.ixnevik.base.ICommonService
import com.google.gson.JsonObject
import jsonconfig.JsonConfigSupplier

/**
 * The BPEA adapter's service, started by the Ixnevik service with the common proxy and its BPEA
 * config, and the BPEA SDK's common and custom JSON config getters.
 */
interface IBPEAPumbaaService :
    ICommonService<MixinModel<CommonProxy, JsonConfigSupplier>, MixinModel<() -> JsonObject, () -> JsonObject>, Unit> {

    override fun init(
        appInfo: AppInfo,
        mixin: MixinModel<CommonProxy, JsonConfigSupplier>,
        bpeaMixin: MixinModel<() -> JsonObject, () -> JsonObject>?,
        callback: Unit?
    )
}
