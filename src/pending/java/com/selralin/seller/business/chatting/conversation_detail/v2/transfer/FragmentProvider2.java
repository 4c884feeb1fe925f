/*
 * A zero-argument supplier that hands back the fragment passed to its constructor, unchanged and
 * without any lookup. Repeated invokes always yield the identical object, and a null receiver
 * would be returned as null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider2 extends Lambda implements Function0<Fragment> {
    final Fragment $this_fragmentViewModels;

    public FragmentProvider2(Fragment $receiver) {
        super(0);
        this.$this_fragmentViewModels = $receiver;
    }

    public final Fragment invoke() {
        return this.$this_fragmentViewModels;
    }
}
