/*
 * Creates an Assembler binder whose lifecycle owner is the captured fragment itself, while the
 * Assembler is still looked up from the fragment's activity; each invoke calls binderOf again.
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

public final class AssemblerBinderProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final AssemblerComponent createAssemblerBinder() {
        Assembler.Companion assemblerFactory = Assembler.Companion;
        // Throws IllegalStateException if the fragment is not attached to an activity.
        FragmentActivity requiredActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requiredActivity, "requireActivity()");
        // The fragment, not its activity, is passed as the lifecycle owner; the activity-based
        // providers pass getActivity instead.
        return assemblerFactory.of(requiredActivity).binderOf((LifecycleOwner) this.fragment);
    }

    public AssemblerBinderProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return createAssemblerBinder();
    }
}
