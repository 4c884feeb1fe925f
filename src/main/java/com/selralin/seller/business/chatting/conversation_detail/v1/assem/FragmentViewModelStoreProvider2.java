/*
 * Lazily supplies the ViewModelStore of the fragment hosting the given Assem. View models obtained
 * through it are scoped to that fragment, and invoke delegates to getFragmentViewModelStore.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class FragmentViewModelStoreProvider2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final androidx.lifecycle.ViewModelStore getFragmentViewModelStore() {
        // The fragment lookup runs on each call; its result is not stored.
        androidx.fragment.app.Fragment fragment = com.bytedance.assem.arch.extensions.AssemExtensions.findFragment((androidx.lifecycle.LifecycleOwner) this.assem);
        if (fragment != null) {
            androidx.lifecycle.ViewModelStore viewModelStore = fragment.getViewModelStore();
            // This throws NullPointerException if the fragment's getter returns null; the string
            // is only diagnostic text.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(fragmentF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        // When the Assem has no host fragment this throws IllegalArgumentException rather than
        // returning null.
        throw new java.lang.IllegalArgumentException("Required value was null.".toString());
    }

    public FragmentViewModelStoreProvider2(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getFragmentViewModelStore();
    }
}
