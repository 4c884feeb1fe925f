/*
 * Produces an AssemComponentProvider from the Assembler of the fragment's host activity by calling
 * fragmentBinderOf, with that activity as the lifecycle owner, each time the function is invoked.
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

public final class ActivityAssemblerHostProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final AssemComponentProvider createActivityAssemblerHost() {
        Assembler.Companion assemblerFactory = Assembler.Companion;
        // Fails at once with IllegalStateException when the fragment has no activity; the check
        // after it rejects a null result.
        FragmentActivity requiredActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requiredActivity, "requireActivity()");
        // The activity from getActivity is cast to LifecycleOwner, an interface that
        // FragmentActivity implements.
        return assemblerFactory.of(requiredActivity).fragmentBinderOf((LifecycleOwner) this.fragment.getActivity());
    }

    public ActivityAssemblerHostProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return createActivityAssemblerHost();
    }
}
