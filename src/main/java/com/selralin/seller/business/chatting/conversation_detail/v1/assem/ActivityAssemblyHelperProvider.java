/*
 * Lazily supplies the AssemComponentProvider for the activity hosting the given Assem. It is a
 * zero-argument Kotlin function whose invoke delegates to getActivityAssemblyHelper.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class ActivityAssemblyHelperProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final com.bytedance.assem.arch.core.AssemComponentProvider getActivityAssemblyHelper() {
        androidx.fragment.app.FragmentActivity activity = com.bytedance.assem.arch.extensions.AssemExtensions.findActivity((androidx.lifecycle.LifecycleOwner) this.assem);
        if (activity != null) {
            // The same activity both selects the Assembler and serves as the owner passed to
            // providerOf. The Assem itself is only used to locate that activity.
            return com.bytedance.assem.arch.core.Assembler.Companion.of(activity).providerOf((androidx.lifecycle.LifecycleOwner) activity);
        }
        // When findActivity yields null this throws IllegalArgumentException, so the supplier
        // never returns null.
        throw new java.lang.IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityAssemblyHelperProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityAssemblyHelper();
    }
}
