/*
 * Lazily yields the assembler component for the fragment-scoped view model property, with the
 * fragment itself as the lifecycle owner passed to bind.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Binds this fragment to the activity's assembler; requireActivity throws if the fragment is not
 * attached at the time of the call.
 */
public final class AssemblerProvider extends Lambda implements Function0<AssemblerComponent> {
    /**
     * Both the assembler lookup and the bound owner come from this one fragment.
     */
    final Fragment $this_assemViewModel2;

    public AssemblerProvider(Fragment $receiver) {
        super(0);
        this.$this_assemViewModel2 = $receiver;
    }

    @Override
    public final AssemblerComponent invoke() {
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity requireActivity = this.$this_assemViewModel2.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
        // The activity only locates the assembler; the fragment is what gets bound, unlike
        // ActivityAssemblerProvider, which binds the activity.
        return companion.from(requireActivity).bind((LifecycleOwner) this.$this_assemViewModel2);
    }
}
