/*
 * Combines the reusable container, item proxy holder and lifecycle observer contracts, and
 * getHolderState returns a binder typed by the same R and ITEM.
 */
package com.bytedance.ext_power_list

import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.assem.arch.reused.IAssembleContainer
import com.bytedance.tiktok.proxy.IVMProxyHolder
import assem.ui.ReusedAssemBinder

interface IAssemReusedContainer<R : IVMProxyHolder<R, ITEM>, ITEM> :
        IAssembleContainer, IVMProxyHolder<R, ITEM>, LifecycleEventObserver {
    fun getHolderState(): ReusedAssemBinder<R, ITEM>
}
