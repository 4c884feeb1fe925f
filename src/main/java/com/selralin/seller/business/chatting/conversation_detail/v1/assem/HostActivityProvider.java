/*
 * Lazily supplies the FragmentActivity that hosts the given Assem, or fails if there is none;
 * invoke delegates to getHostActivity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class HostActivityProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final androidx.fragment.app.FragmentActivity getHostActivity() {
        // The activity is resolved again on every call, so the result follows the Assem's current
        // host.
        androidx.fragment.app.FragmentActivity activity = com.bytedance.assem.arch.extensions.AssemExtensions.findActivity((androidx.lifecycle.LifecycleOwner) this.assem);
        if (activity != null) {
            return activity;
        }
        // Null from findActivity becomes IllegalArgumentException here.
        throw new java.lang.IllegalArgumentException("Required value was null.".toString());
    }

    public HostActivityProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getHostActivity();
    }
}
