/*
 * A zero-argument function that fetches the Assembler binder belonging to the fragment's host
 * activity. It returns the binder's asBinder result with the fragment as the lifecycle owner, so
 * the AssemblerComponent follows the fragment's lifecycle rather than the activity's.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AssemblerBinderB extends Lambda implements Function0 {
    final Fragment fragment;
    public final AssemblerComponent getAssemblerB() {
        Assembler.Companion companion = Assembler.Companion;
        // The binder is still looked up by the activity, and this throws IllegalStateException if
        // the fragment is detached.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        // Only the owner passed to asBinder differs from AssemblerActivityBinderB.
        return companion.getBinder(activity).asBinder((LifecycleOwner) fragment);
    }

    public AssemblerBinderB(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.getAssemblerB();
    }
}
