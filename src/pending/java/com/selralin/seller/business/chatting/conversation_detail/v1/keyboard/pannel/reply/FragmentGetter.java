/*
 * Function object that returns, on every invoke(), the fragment captured at construction, without
 * checking whether it is attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentGetter extends Lambda implements Function0<Fragment> {
    /**
     * Reference held for the life of this object and never replaced.
     */
    final Fragment $fragment;

    public FragmentGetter(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final Fragment getFragment() {
        return this.$fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Fragment invoke() {
        return getFragment();
    }
}
