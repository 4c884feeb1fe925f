/*
 * A zero-argument function that fetches the Assembler binder of the fragment's host activity. It
 * returns the asFragmentBinder result as an AssemComponentProvider, with the activity as the
 * lifecycle owner. AssemblerBinderC uses the same lookup but passes the fragment as the owner.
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

public final class AssemblerActivityBinderC extends Lambda implements Function0 {
    final Fragment fragment;
    public final AssemComponentProvider getAssemblerForActivityC() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException if the fragment has no host activity when
        // invoke runs.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        // The owner is the activity obtained through getActivity, which is the one just checked by
        // requireActivity.
        return companion.getBinder(activity).asFragmentBinder((LifecycleOwner) fragment.getActivity());
    }

    public AssemblerActivityBinderC(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.getAssemblerForActivityC();
    }
}
