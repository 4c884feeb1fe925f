/*
 * Supplies the view model store of the activity that hosts the held fragment, as a no-argument
 * function usable wherever a Function0 is expected; the store is looked up again on each invoke
 * call rather than kept.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment $this_com_bytedance_assem_arch_viewModel_AppLogic_assemService;

    public final ViewModelStore getViewModelStore() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoking this before attachment or after detachment fails instead of returning null.
        FragmentActivity requireActivity = this.$this_com_bytedance_assem_arch_viewModel_AppLogic_assemService.requireActivity();
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.$this_com_bytedance_assem_arch_viewModel_AppLogic_assemService = fragment;
    }

    @Override
    public Object invoke() {
        return getViewModelStore();
    }
}
