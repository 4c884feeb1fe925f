/*
 * Supplies an assembler component provider on demand: invoke delegates to createAssemblerHost,
 * which looks up the Assembler of the fragment's host activity and asks it for a fragment binder
 * owned by the fragment itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Gives a fragment binder scoped to the fragment; it needs an attached fragment, because
 * requireActivity throws otherwise.
 */
public final class AssemblerHostProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final AssemComponentProvider createAssemblerHost() {
        Assembler.Companion assemblerFactory = Assembler.Companion;
        FragmentActivity requiredActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requiredActivity, "requireActivity()");
        // Passing the fragment rather than its activity as lifecycle owner is what separates this
        // from the activity-keyed providers.
        return assemblerFactory.of(requiredActivity).fragmentBinderOf((LifecycleOwner) this.fragment);
    }

    public AssemblerHostProvider(Fragment fragment) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return createAssemblerHost();
    }
}
