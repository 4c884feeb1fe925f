/*
 * Yields, on each invoke, the AssemOwner that the host activity's Assembler registry holds for
 * that activity, reached through the held fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.AssemOwner;
import com.bytedance.assem.arch.core.Assembler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemblerFragmentProvider extends Lambda implements Function0 {
    final Fragment $this_com_bytedance_assem_arch_viewModel_ViewModelScope_assemService;

    public final AssemOwner getBinder() {
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity activity = this.$this_com_bytedance_assem_arch_viewModel_ViewModelScope_assemService.requireActivity();
        // Differs from AssemblerActivityProvider only in calling ownerOf instead of binderOf;
        // requireActivity throws first when the fragment is detached, so getActivity is not null
        // by the time it is cast and used as the key.
        return companion.get(activity).ownerOf((LifecycleOwner) this.$this_com_bytedance_assem_arch_viewModel_ViewModelScope_assemService.getActivity());
    }

    public AssemblerFragmentProvider(Fragment fragment) {
        super(0);
        this.$this_com_bytedance_assem_arch_viewModel_ViewModelScope_assemService = fragment;
    }

    @Override
    public Object invoke() {
        return getBinder();
    }
}
