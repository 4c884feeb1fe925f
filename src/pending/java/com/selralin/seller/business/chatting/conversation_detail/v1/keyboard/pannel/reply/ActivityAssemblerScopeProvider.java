/*
 * Supplies, on demand, an AssemComponentProvider scoped to a fragment's host activity. invoke()
 * delegates to getActivityAssemblerScope(), which takes the activity's Assembler and calls
 * bindFragment with the activity, not the fragment, as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerScopeProvider extends Lambda implements Function0<AssemComponentProvider> {
    /**
     * Captured fragment; its host activity is looked up again on each call.
     */
    final Fragment $fragment;

    public ActivityAssemblerScopeProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final AssemComponentProvider getActivityAssemblerScope() {
        Assembler.Companion companion = Assembler.Companion;
        // Throws IllegalStateException if the fragment is detached, before any Assembler binding
        // takes place.
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        return companion.forActivity(requireActivity).bindFragment((LifecycleOwner) this.$fragment.getActivity());
    }

    @Override // kotlin.jvm.functions.Function0
    public AssemComponentProvider invoke() {
        return getActivityAssemblerScope();
    }
}
