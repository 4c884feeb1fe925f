/*
 * Looks up the Assembler for the fragment's host activity and returns its binder, with the
 * activity, not the fragment, as the LifecycleOwner. Nothing is cached; each invoke() repeats the
 * lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AssemblerBinderProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final AssemblerComponent binder() {
        Assembler.Companion assembler = Assembler.Companion;
        // requireActivity() throws IllegalStateException if the fragment is detached, which also
        // means getActivity() below is non-null on this path.
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Keying on the activity ties the binder to the activity's lifecycle, so it can outlive
        // this fragment.
        return assembler.get(activity).getBinder((LifecycleOwner) this.fragment.getActivity());
    }

    public AssemblerBinderProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return binder();
    }
}
