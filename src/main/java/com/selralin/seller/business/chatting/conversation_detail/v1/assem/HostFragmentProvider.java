/*
 * Lazily supplies the Fragment that hosts the given Assem, or fails if there is none; invoke
 * delegates to getHostFragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class HostFragmentProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final androidx.fragment.app.Fragment getHostFragment() {
        // Each call repeats the lookup, and nothing is cached between calls.
        androidx.fragment.app.Fragment fragment = com.bytedance.assem.arch.extensions.AssemExtensions.findFragment((androidx.lifecycle.LifecycleOwner) this.assem);
        if (fragment != null) {
            return fragment;
        }
        // A missing host fragment results in IllegalArgumentException instead of a null return.
        throw new java.lang.IllegalArgumentException("Required value was null.".toString());
    }

    public HostFragmentProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getHostFragment();
    }
}
