/*
 * A zero-argument function that fetches the Assembler binder for the fragment's host activity. It
 * returns the asBinder result with the activity itself as the lifecycle owner, so the
 * AssemblerComponent is tied to the activity's lifecycle. AssemblerBinderB makes the same call but
 * passes the fragment as the owner.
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

public final class AssemblerActivityBinderB extends Lambda implements Function0 {
    final Fragment fragment;
    public final AssemblerComponent getAssemblerForActivityB() {
        Assembler.Companion companion = Assembler.Companion;
        // Throws IllegalStateException when the fragment is detached, before any binder lookup
        // happens.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        // getActivity yields the same activity that requireActivity just returned.
        // FragmentActivity implements LifecycleOwner, so the cast holds.
        return companion.getBinder(activity).asBinder((LifecycleOwner) fragment.getActivity());
    }

    public AssemblerActivityBinderB(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.getAssemblerForActivityB();
    }
}
