/*
 * Returns the captured fragment itself as the owner handed to the view model delegate in the
 * fragment-scoped branch of EmoticonsListFragmentV2; unlike ActivityProvider it needs no attached
 * activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    final Fragment $fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    public final Fragment getFragment() {
        return this.$fragment;
    }

    @Override
    public Object invoke() {
        return getFragment();
    }
}
