/*
 * Supplies, on demand, the Assembler component tied to a fragment's host activity. invoke()
 * delegates to getActivityAssembler(), which looks up the Assembler for the host activity and
 * binds it with that same activity as the lifecycle owner, not the fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerProvider extends Lambda implements Function0<AssemblerComponent> {
    /**
     * Captured fragment; it is read again on every invoke(), so the host activity is resolved at
     * call time, not at construction.
     */
    final Fragment $fragment;

    public ActivityAssemblerProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final AssemblerComponent getActivityAssembler() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // getActivity() on the next line runs only while a host exists.
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        return companion.forActivity(requireActivity).bind((LifecycleOwner) this.$fragment.getActivity());
    }

    @Override // kotlin.jvm.functions.Function0
    public AssemblerComponent invoke() {
        return getActivityAssembler();
    }
}
