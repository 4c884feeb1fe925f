package com.bytedance.tiktok.proxy

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.viewproxy.LifecycleProvider
import app.viewproxy.ProxyReceiverHolder
import app.viewproxy.ProxyRenderState

/**
 * 列表项的视图代理：持有ViewModelStore与生命周期，并接收渲染状态R。
 */
interface IVMProxy<R: ProxyRenderState, ITEM>: ViewModelStoreOwner, LifecycleOwner, LifecycleProvider,
        ProxyReceiverHolder<R> {
    /**
     * 用于处理列表的局部更新。
     *
     * @param position 位置
     * @param item 数据对象
     * @param payloads 局部更新的payload
     */
    fun onBindPayloads(position: Int, item: ITEM, payloads: List<Any>)
}
