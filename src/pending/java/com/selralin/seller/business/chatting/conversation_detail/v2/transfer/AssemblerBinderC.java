/*
 * A zero-argument function that fetches the Assembler binder of the fragment's host activity. It
 * returns asFragmentBinder as an AssemComponentProvider, with the fragment itself as the lifecycle
 * owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AssemblerBinderC extends Lambda implements Function0 {
    final Fragment fragment;
    public final AssemComponentProvider getAssemblerC() {
        Assembler.Companion companion = Assembler.Companion;
        // The lookup key is the host activity, which requireActivity demands and which throws
        // IllegalStateException when the fragment is detached.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        // Passing the fragment rather than the activity is the only difference from
        // AssemblerActivityBinderC.
        return companion.getBinder(activity).asFragmentBinder((LifecycleOwner) fragment);
    }

    public AssemblerBinderC(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.getAssemblerC();
    }
}
