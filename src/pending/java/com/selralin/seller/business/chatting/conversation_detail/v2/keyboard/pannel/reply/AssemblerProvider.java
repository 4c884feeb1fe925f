/*
 * Lazily supplies an AssemblerComponent for a fragment. invoke, the Function0 entry point, calls
 * createAssembler, which obtains the Assembler for the fragment's host activity and binds it with
 * the fragment as lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the assembler of the fragment's activity, bound to the fragment's lifecycle.
 */
public final class AssemblerProvider extends Lambda implements Function0 {
    /**
     * Fragment whose activity supplies the assembler and whose lifecycle the result is bound to.
     */
    final Fragment $fragment;

    public final AssemblerComponent createAssembler() {
        Assembler.Companion companion = Assembler.Companion;
        // requireActivity throws if the fragment is not attached, so invoke must only run after
        // attachment.
        FragmentActivity activity = this.$fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        return companion.obtain(activity).bind((LifecycleOwner) this.$fragment);
    }

    public AssemblerProvider(Fragment fragment) {
        // Arity 0 matches invoke taking no arguments.
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public Object invoke() {
        return createAssembler();
    }
}
