/*
 * Supplies an AssemComponentProvider scoped to a fragment. invoke() calls getAssemblerScope(),
 * which takes the host activity's Assembler and calls bindFragment with the fragment itself as
 * lifecycle owner. The scope therefore follows the fragment's lifecycle.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerScopeProvider extends Lambda implements Function0<AssemComponentProvider> {
    /**
     * Captured fragment; it is read afresh on each call.
     */
    final Fragment $fragment;

    public FragmentAssemblerScopeProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final AssemComponentProvider getAssemblerScope() {
        Assembler.Companion companion = Assembler.Companion;
        // Fails with IllegalStateException if the fragment is detached at call time.
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        return companion.forActivity(requireActivity).bindFragment((LifecycleOwner) this.$fragment);
    }

    @Override // kotlin.jvm.functions.Function0
    public AssemComponentProvider invoke() {
        return getAssemblerScope();
    }
}
