/*
 * Hands back the FragmentActivity hosting an assem when invoked as a Function0. Each call repeats
 * the lookup, and an assem with no activity makes it throw IllegalArgumentException instead of
 * returning null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    final Assem assem;

    public final FragmentActivity getActivity() {
        FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner) assem);
        if (activity != null) {
            return activity;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    public ActivityProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getActivity();
    }
}
