/*
 * Lazily supplies the ViewModelStore of the activity hosting the given Assem. View models obtained
 * through it are scoped to that activity rather than to the Assem, and invoke delegates to
 * getActivityViewModelStore.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class ActivityViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final androidx.lifecycle.ViewModelStore getActivityViewModelStore() {
        // The host activity is looked up on every call and is never cached.
        androidx.fragment.app.FragmentActivity activity = com.bytedance.assem.arch.extensions.AssemExtensions.findActivity((androidx.lifecycle.LifecycleOwner) this.assem);
        if (activity != null) {
            androidx.lifecycle.ViewModelStore viewModelStore = activity.getViewModelStore();
            // This throws NullPointerException if the platform getter returns null; the string is
            // only diagnostic text.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
            return viewModelStore;
        }
        // With no host activity the call fails with IllegalArgumentException.
        throw new java.lang.IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityViewModelStoreProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivityViewModelStore();
    }
}
