package com.bytedance.pumbaa.inventory

import app.proxy.CommonProxy
import com.bytedance.ixnevik.base.ICommonService
import com.bytedance.ixnevik.inventory.ApiCallingConfig

/**
 * API Inventory 对外提供的服务接口
 */
interface IApiCallingService : ICommonService<CommonProxy, ApiCallingConfig?, Void?> {
    /**
     * 注册上下文信息提供器
     */
    fun registerApiContextProvider(contextProvider: ApiCallingReporter)

    /**
     * 取消注册上下文信息提供器
     */
    fun unregisterApiContextProvider(contextProvider: ApiCallingReporter)
}
