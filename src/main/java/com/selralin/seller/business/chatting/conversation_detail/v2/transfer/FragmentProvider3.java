/*
 * Wraps a fragment in a zero-argument function that returns that same fragment instance on every
 * invoke, for code that expects a supplier.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider3 extends Lambda implements Function0 {
    final Fragment fragment;
    public final Fragment getFragment() {
        // No null check or copy is made, so invoke hands back exactly what the constructor
        // received.
        return fragment;
    }

    public FragmentProvider3(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.getFragment();
    }
}
