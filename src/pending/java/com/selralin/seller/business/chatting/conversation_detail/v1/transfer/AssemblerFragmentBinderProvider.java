/*
 * Fetches the fragment binder from the Assembler of the fragment's host activity, passing that
 * activity as the LifecycleOwner. The lookup reruns on every invoke() and needs the fragment to be
 * attached at that moment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AssemblerFragmentBinderProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final AssemComponentProvider fragmentBinder() {
        Assembler.Companion assembler = Assembler.Companion;
        // Throws IllegalStateException when the fragment has no activity, so getActivity() below
        // is not null once this line passes.
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Unlike the fragment-keyed variant, the owner here is the activity, so the returned
        // binder follows the activity's lifecycle.
        return assembler.get(activity).getFragmentBinder((LifecycleOwner) this.fragment.getActivity());
    }

    public AssemblerFragmentBinderProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragmentBinder();
    }
}
