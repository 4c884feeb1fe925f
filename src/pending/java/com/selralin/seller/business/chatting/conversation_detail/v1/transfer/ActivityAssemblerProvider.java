/*
 * A zero-argument function that, when invoked, builds an assembler component for the wrapped
 * fragment. It looks up the Assembler of the fragment's hosting activity and binds it with the
 * fragment as lifecycle owner. invoke only forwards to createAssembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final AssemblerComponent createAssembler() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must only be invoked while the fragment has an activity.
        FragmentActivity activity = this.fragment.requireActivity();
        return companion.of(activity).binder((LifecycleOwner) this.fragment);
    }

    @Override
    public AssemblerComponent invoke() {
        return createAssembler();
    }

    public ActivityAssemblerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
