package com.bytedance.tiktok.proxy

import androidx.lifecycle.LifecycleOwner
import list.holder.ItemHolderBinder
import app.viewproxy.ProxyRenderState
import app.viewproxy.ViewHolderProxy

/**
 * 持有列表项代理的ViewHolder。
 */
interface IVMProxyHolder<R: ProxyRenderState, ITEM>: LifecycleOwner, ProxyRenderState {
    /**
     * 当前绑定的代理，可能为空。
     */
    val proxy: ItemHolderBinder<R, ITEM>?

    /**
     * 创建代理时使用的视图代理，可能为空。
     */
    val viewBinder: ViewHolderProxy<R, ITEM>?

    /**
     * @param holder 要绑定的代理
     */
    fun setHolder(holder: ItemHolderBinder<R, ITEM>)
}
