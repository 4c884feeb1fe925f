/*
 * Lazily supplies the AssemblerComponent that belongs to the activity hosting the given Assem. It
 * is a zero-argument Kotlin function, so invoke simply delegates to getActivityAssembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class ActivityAssemblerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final com.bytedance.assem.arch.core.AssemblerComponent getActivityAssembler() {
        // The Assem is treated as a LifecycleOwner to find its host activity, and the activity
        // itself then serves as the key for componentOf.
        androidx.fragment.app.FragmentActivity activity = com.bytedance.assem.arch.extensions.AssemExtensions.findActivity((androidx.lifecycle.LifecycleOwner) this.assem);
        if (activity != null) {
            return com.bytedance.assem.arch.core.Assembler.Companion.of(activity).componentOf((androidx.lifecycle.LifecycleOwner) activity);
        }
        // A missing host activity throws IllegalArgumentException instead of returning null, so
        // callers never receive a null component.
        throw new java.lang.IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityAssemblerProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityAssembler();
    }
}
