/*
 * Yields, on each invoke, the assembler binder that the activity's Assembler registry keeps for
 * that same activity, so code holding only a fragment can reach activity-level bindings.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.AssemBinder;
import com.bytedance.assem.arch.core.Assembler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemblerActivityProvider extends Lambda implements Function0 {
    final Fragment $this_com_bytedance_assem_arch_viewModel_ViewModelScope_assemService;

    public final AssemBinder getFragmentBinder() {
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity activity = this.$this_com_bytedance_assem_arch_viewModel_ViewModelScope_assemService.requireActivity();
        // The registry is found through requireActivity but keyed with getActivity; both resolve
        // to the same host activity here, because requireActivity has already thrown if there was
        // none, so the LifecycleOwner cast never sees null.
        return companion.get(activity).binderOf((LifecycleOwner) this.$this_com_bytedance_assem_arch_viewModel_ViewModelScope_assemService.getActivity());
    }

    public AssemblerActivityProvider(Fragment fragment) {
        super(0);
        this.$this_com_bytedance_assem_arch_viewModel_ViewModelScope_assemService = fragment;
    }

    @Override
    public Object invoke() {
        return getFragmentBinder();
    }
}
