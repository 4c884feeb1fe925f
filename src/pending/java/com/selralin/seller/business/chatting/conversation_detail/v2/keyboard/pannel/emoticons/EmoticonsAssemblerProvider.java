/*
 * Wraps a Fragment in a zero-argument Function0 that looks up the assembler scope for the
 * fragment's activity only when invoked, so the lookup waits until the fragment is in use.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmoticonsAssemblerProvider extends Lambda implements Function0 {
    final Fragment $this_assemblerProvider;

    public EmoticonsAssemblerProvider(Fragment fragment) {
        super(0);
        this.$this_assemblerProvider = fragment;
    }

    public final AssemblerScope createAssembler() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only after attachment; once that check passes, getActivity returns the
        // same activity used as the scope key.
        FragmentActivity requireActivity = this.$this_assemblerProvider.requireActivity();
        return companion.of(requireActivity).scopeFor(this.$this_assemblerProvider.getActivity());
    }

    @Override
    public Object invoke() {
        return createAssembler();
    }
}
