/*
 * A no-argument function object whose invoke obtains the Assembler for the fragment's activity and
 * binds it with the fragment as lifecycle owner, returning the bound component. Each invoke
 * repeats the lookup and bind instead of caching a result.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the activity's assembler to this fragment's lifecycle. It needs an attached fragment
 * because requireActivity() throws otherwise.
 */
public final class AssemblerProvider extends Lambda implements Function0 {
    final Fragment $fragment;

    public AssemblerProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final AssemblerComponent getAssembler() {
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Passing the fragment, not getActivity(), is what separates this from the activity-bound
        // provider in the same package.
        return companion.from(requireActivity).bind((LifecycleOwner) this.$fragment);
    }

    @Override
    public Object invoke() {
        return getAssembler();
    }
}
