/*
 * A zero-argument function bound to one Assem that, each time it is invoked, finds the activity
 * hosting that Assem and returns it. It throws an IllegalArgumentException rather than returning
 * null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatBottomPannelAssem$t extends Lambda implements Function0 {
    final Assem $this_viewModel;

    public ChatBottomPannelAssem$t(Assem assem) {
        super(0);
        this.$this_viewModel = assem;
    }

    public final FragmentActivity getActivity() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) this.$this_viewModel);
        if (activity != null) {
            return activity;
        }
        // A missing activity becomes an exception here, so callers of invoke never receive null.
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public Object invoke() {
        return getActivity();
    }
}
