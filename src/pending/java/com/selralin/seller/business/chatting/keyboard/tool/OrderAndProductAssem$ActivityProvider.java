/*
 * Resolves the FragmentActivity that hosts the held assem each time it is invoked. For that lookup
 * it casts the assem to LifecycleOwner and passes it to findActivity.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$ActivityProvider extends Lambda implements Function0 {
    final Assem assem;

    public final FragmentActivity getActivity() {
        FragmentActivity activity = com.bytedance.assem.arch.extensions.a_2.findActivity((LifecycleOwner) this.assem);
        // A failed lookup throws IllegalArgumentException with the requireNotNull message, so a
        // caller never receives a null activity.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return activity;
    }

    public OrderAndProductAssem$ActivityProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getActivity();
    }
}
