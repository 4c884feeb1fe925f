/*
 * Lambda that returns the captured fragment itself, for use as the owner in the fragment-scoped
 * branch of the view model delegate.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0<Fragment> {
    final Fragment $this_assemViewModel2;

    public FragmentProvider(Fragment $receiver) {
        super(0);
        this.$this_assemViewModel2 = $receiver;
    }

    @Override
    public final Fragment invoke() {
        // Unlike ActivityProvider, this makes no attachment check.
        return this.$this_assemViewModel2;
    }
}
