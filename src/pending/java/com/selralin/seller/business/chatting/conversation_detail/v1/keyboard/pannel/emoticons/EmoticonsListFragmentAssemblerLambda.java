/*
 * Supplies, as a zero-argument function, the component provider for a fragment. It builds an
 * Assembler provider from the fragment's hosting activity and binds it to that activity as the
 * lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmoticonsListFragmentAssemblerLambda extends Lambda implements Function0<AssemComponentProvider> {
    final Fragment $fragment;

    public EmoticonsListFragmentAssemblerLambda(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public final AssemComponentProvider invoke() {
        Assembler.Companion builder = Assembler.Companion;
        FragmentActivity activity = this.$fragment.requireActivity();
        // requireActivity throws if the fragment is detached, so invoke must run only while the
        // fragment has an activity.
        return builder.of(activity).bind((LifecycleOwner) this.$fragment.getActivity());
    }
}
