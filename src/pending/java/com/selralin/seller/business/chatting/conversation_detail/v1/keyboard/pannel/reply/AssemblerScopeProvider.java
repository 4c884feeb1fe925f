/*
 * Yields, on each invoke, the assembler binder registered for the held fragment itself, fetched
 * from the Assembler registry of its host activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.AssemBinder;
import com.bytedance.assem.arch.core.Assembler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemblerScopeProvider extends Lambda implements Function0 {
    final Fragment $this_com_bytedance_assem_arch_viewModel_AssemViewModelFactoryKt_assemService;

    public final AssemBinder getFragmentBinder() {
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity activity = this.$this_com_bytedance_assem_arch_viewModel_AssemViewModelFactoryKt_assemService.requireActivity();
        // The key is the fragment as lifecycle owner, not its activity as in
        // AssemblerActivityProvider, so the binder returned is the fragment's own;
        // QuickReplyGroupsFragment passes this class in its fragment-scope keyboard branch.
        return companion.get(activity).binderOf((LifecycleOwner) this.$this_com_bytedance_assem_arch_viewModel_AssemViewModelFactoryKt_assemService);
    }

    public AssemblerScopeProvider(Fragment fragment) {
        super(0);
        this.$this_com_bytedance_assem_arch_viewModel_AssemViewModelFactoryKt_assemService = fragment;
    }

    @Override
    public Object invoke() {
        return getFragmentBinder();
    }
}
