/*
 * Concrete container whose view, activity, owners and scope all come from constructor arguments.
 * The owner and detach owner are kept apart, so the lifecycle the container leaves on destroy can
 * differ from the one getOwner reports.
 */
package com.bytedance.ext_power_list

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.tiktok.proxy.IVMProxyHolder
import app.scope2.VScope
import app.viewproxy.ProxyMarker

class AssemReusedVHContainer<R : IVMProxyHolder<R, ITEM>, ITEM : ProxyMarker>(
    private var containerView: View,
    private var activity: FragmentActivity?,
    private var provider2: () -> VScope,
    private var owner: LifecycleOwner?,
    private var detachOwner: LifecycleOwner?
) : AssemReusedContainer<R, ITEM>() {
    override fun getDetachOwner(): LifecycleOwner? {
        return detachOwner
    }
    override fun getOwner(): LifecycleOwner? {
        return owner
    }

    override fun getProvider(): VScope {
        // provider2 is invoked on every call and its result is not cached here.
        return provider2.invoke()
    }

    override fun getActivity(): FragmentActivity? {
        return activity
    }

    override fun getContainerView(): View {
        return containerView
    }
}
