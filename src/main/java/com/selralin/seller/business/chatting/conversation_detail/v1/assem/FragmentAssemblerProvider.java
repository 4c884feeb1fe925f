/*
 * Lazily supplies the AssemblerComponent for the fragment that hosts the given Assem. The
 * Assembler is resolved from the fragment's activity, and the component is keyed by the fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class FragmentAssemblerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final com.bytedance.assem.arch.core.AssemblerComponent getFragmentAssembler() {
        com.bytedance.assem.arch.core.Assembler.Companion companion = com.bytedance.assem.arch.core.Assembler.Companion;
        // This returns null when the Assem has no host fragment; that case is handled by the throw
        // below.
        androidx.fragment.app.Fragment fragment = com.bytedance.assem.arch.extensions.AssemExtensions.findFragment((androidx.lifecycle.LifecycleOwner) this.assem);
        if (fragment != null) {
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // this path can fail even when a fragment is found.
            androidx.fragment.app.FragmentActivity requireActivity = fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            // The activity selects the Assembler and the fragment selects the component. Two
            // fragments in one activity therefore get separate components from the same Assembler.
            return companion.of(requireActivity).componentOf((androidx.lifecycle.LifecycleOwner) fragment);
        }
        // A missing host fragment throws IllegalArgumentException.
        throw new java.lang.IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentAssemblerProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentAssembler();
    }
}
