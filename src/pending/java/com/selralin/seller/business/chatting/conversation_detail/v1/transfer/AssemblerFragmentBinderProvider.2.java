/*
 * A zero-argument function that, when invoked, obtains the Assembler of the fragment's hosting
 * activity. It returns that Assembler's fragment binder, with the fragment as lifecycle owner,
 * typed as an AssemComponentProvider. invoke only forwards to createAssembler, so each call
 * repeats the lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemblerFragmentBinderProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final AssemComponentProvider createAssembler() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws IllegalStateException when the fragment is detached, so invoke
        // only while it is attached.
        FragmentActivity activity = this.fragment.requireActivity();
        return companion.of(activity).fragmentBinder((LifecycleOwner) this.fragment);
    }

    @Override
    public AssemComponentProvider invoke() {
        return createAssembler();
    }

    public AssemblerFragmentBinderProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
