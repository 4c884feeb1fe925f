/*
 * Looks up the Assembler for the fragment's hosting activity and binds it to the fragment as a
 * LifecycleOwner, returning the resulting AssemComponentProvider. EmoticonsListFragmentV2 passes
 * it in the fragment-scoped branch.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AssemblerScopeProvider extends Lambda implements Function0 {
    final Fragment $fragment;

    public AssemblerScopeProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final AssemComponentProvider getAssemblerScope() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // may only be invoked after attach.
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return companion.from(requireActivity).bindFragment((LifecycleOwner) this.$fragment);
    }

    @Override
    public Object invoke() {
        return getAssemblerScope();
    }
}
