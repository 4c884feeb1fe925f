/*
 * Supplies the Assem's own ViewModelStore, so view models created through it live with that Assem
 * rather than with its host.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class AssemViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final androidx.lifecycle.ViewModelStore getAssemViewModelStore() {
        // Unlike the activity and fragment store suppliers, this does no host lookup and has no
        // null check.
        return this.assem.getViewModelStore();
    }

    public AssemViewModelStoreProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssemViewModelStore();
    }
}
