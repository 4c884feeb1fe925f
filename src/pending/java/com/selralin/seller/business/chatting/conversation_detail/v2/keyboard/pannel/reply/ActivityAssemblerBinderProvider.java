/*
 * Builds, on demand, an Assembler binder for the activity hosting the captured fragment, using
 * that activity both to look up the Assembler and as the lifecycle owner passed to binderOf.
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

public final class ActivityAssemblerBinderProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final AssemblerComponent createActivityAssemblerBinder() {
        Assembler.Companion assemblerFactory = Assembler.Companion;
        // requireActivity throws IllegalStateException if the fragment is detached, so no binder
        // is built without an activity.
        FragmentActivity requiredActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requiredActivity, "requireActivity()");
        // The activity, not the fragment, is the lifecycle owner here.
        return assemblerFactory.of(requiredActivity).binderOf((LifecycleOwner) this.fragment.getActivity());
    }

    public ActivityAssemblerBinderProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return createActivityAssemblerBinder();
    }
}
