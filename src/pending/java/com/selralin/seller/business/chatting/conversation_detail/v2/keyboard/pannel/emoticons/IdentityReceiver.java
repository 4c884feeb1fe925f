/*
 * Host transform that returns the ViewModelHost it receives unchanged, so the delegate uses the
 * host it is given as is; a null host is rejected by the parameter check. Both scope branches of
 * EmoticonsListFragmentV2 share the single INSTANCE.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import com.bytedance.assem.arch.viewModel.ViewModelHost;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdentityReceiver extends Lambda implements Function1 {
    public static final IdentityReceiver INSTANCE = new IdentityReceiver();

    public IdentityReceiver() {
        super(1);
    }

    public final ViewModelHost identity(ViewModelHost viewModelHost) {
        Intrinsics.checkNotNullParameter(viewModelHost, "$receiver");
        return viewModelHost;
    }

    @Override
    public Object invoke(Object obj) {
        return identity((ViewModelHost) obj);
    }
}
