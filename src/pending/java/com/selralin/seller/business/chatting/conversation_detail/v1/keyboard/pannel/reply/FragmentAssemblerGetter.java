/*
 * Supplies an AssemblerComponent on demand: each invoke looks up the hosting activity's Assembler
 * and binds it with the fragment as lifecycle owner. Nothing is cached, so every call repeats the
 * lookup and bind.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the activity's assembler to the fragment's lifecycle; throws IllegalStateException if the
 * fragment is detached.
 */
public final class FragmentAssemblerGetter extends Lambda implements Function0<AssemblerComponent> {
    final Fragment $fragment;

    public FragmentAssemblerGetter(Fragment fragment) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.$fragment = fragment;
    }

    public final AssemblerComponent getAssembler() {
        Assembler.Companion companion = Assembler.Companion;
        FragmentActivity requireActivity = this.$fragment.requireActivity();
        // The fragment is passed as the LifecycleOwner, so the binding follows the fragment's
        // lifecycle rather than the activity's.
        return companion.forActivity(requireActivity).bind((LifecycleOwner) this.$fragment);
    }

    @Override // kotlin.jvm.functions.Function0
    public AssemblerComponent invoke() {
        return getAssembler();
    }
}
