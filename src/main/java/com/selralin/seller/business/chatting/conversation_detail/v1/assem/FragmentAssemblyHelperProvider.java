/*
 * Lazily supplies the AssemComponentProvider for the fragment that hosts the given Assem. The
 * Assembler is looked up through the fragment's activity, and providerOf is keyed by the fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class FragmentAssemblyHelperProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final com.bytedance.assem.arch.core.AssemComponentProvider getFragmentAssemblyHelper() {
        com.bytedance.assem.arch.core.Assembler.Companion companion = com.bytedance.assem.arch.core.Assembler.Companion;
        // The fragment is found anew on each call; a null result leads to the throw at the end.
        androidx.fragment.app.Fragment fragment = com.bytedance.assem.arch.extensions.AssemExtensions.findFragment((androidx.lifecycle.LifecycleOwner) this.assem);
        if (fragment != null) {
            // requireActivity throws IllegalStateException when the fragment is detached from its
            // activity, before any provider is requested.
            androidx.fragment.app.FragmentActivity requireActivity = fragment.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "fragment.requireActivity()");
            // Keying by the fragment gives each hosting fragment in one activity its own provider
            // from the shared Assembler.
            return companion.of(requireActivity).providerOf((androidx.lifecycle.LifecycleOwner) fragment);
        }
        // With no host fragment the call fails with IllegalArgumentException.
        throw new java.lang.IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentAssemblyHelperProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentAssemblyHelper();
    }
}
