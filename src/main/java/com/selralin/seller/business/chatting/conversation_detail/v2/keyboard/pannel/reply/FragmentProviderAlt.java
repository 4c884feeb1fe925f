/*
 * Returns the fragment given at construction each time invoke runs; the wrapper keeps a strong
 * reference to it for as long as the function object itself is held.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProviderAlt extends Lambda implements Function0 {
    final Fragment fragment;

    public final Fragment getFragment() {
        return this.fragment;
    }

    public FragmentProviderAlt(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return getFragment();
    }
}
