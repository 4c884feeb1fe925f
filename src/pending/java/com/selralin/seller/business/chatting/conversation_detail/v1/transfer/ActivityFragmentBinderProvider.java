/*
 * Resolves the Assembler of the fragment's host activity and asks it for the fragment binder,
 * keyed by the fragment itself as the LifecycleOwner. The lookup happens on each invoke(), so it
 * must run while the fragment is attached.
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

public final class ActivityFragmentBinderProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final AssemComponentProvider fragmentBinder() {
        Assembler.Companion assembler = Assembler.Companion;
        // requireActivity() throws IllegalStateException when the fragment has no host activity,
        // so a detached fragment fails here instead of passing null on.
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The fragment, not its activity, is the owner passed in, so the binder follows the
        // fragment's lifecycle.
        return assembler.get(activity).getFragmentBinder((LifecycleOwner) this.fragment);
    }

    public ActivityFragmentBinderProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragmentBinder();
    }
}
