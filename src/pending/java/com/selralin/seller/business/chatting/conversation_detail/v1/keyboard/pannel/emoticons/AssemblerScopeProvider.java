/*
 * Lazily yields the component provider for the fragment-scoped view model property, the last
 * provider passed to ViewModelProperty in the fragment branch of EmoticonsListFragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same as AssemblerProvider but uses the fragment binding of the activity's assembler; it also
 * needs the fragment to be attached when invoked.
 */
public final class AssemblerScopeProvider extends Lambda implements Function0<AssemComponentProvider> {
    final Fragment $this_assemViewModel2;

    public AssemblerScopeProvider(Fragment $receiver) {
        super(0);
        this.$this_assemViewModel2 = $receiver;
    }

    @Override
    public final AssemComponentProvider invoke() {
        Assembler.Companion companion = Assembler.Companion;
        // Runs again on each invoke, so a fragment detached since construction makes this throw.
        FragmentActivity requireActivity = this.$this_assemViewModel2.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        // Returns an AssemComponentProvider through bindFragment rather than an AssemblerComponent
        // through bind, so it fills a different slot of the property than AssemblerProvider.
        return companion.from(requireActivity).bindFragment((LifecycleOwner) this.$this_assemViewModel2);
    }
}
