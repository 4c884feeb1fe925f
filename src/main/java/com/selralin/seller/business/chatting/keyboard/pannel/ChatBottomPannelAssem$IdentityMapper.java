/*
 * Supplies a stateless identity function over ViewState through one shared INSTANCE, which
 * ChatBottomPannelAssem passes to AssemVMLazy as its state mapper.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatBottomPannelAssem$IdentityMapper extends Lambda implements Function1 {
    public static final ChatBottomPannelAssem$IdentityMapper INSTANCE = new ChatBottomPannelAssem$IdentityMapper();

    public ChatBottomPannelAssem$IdentityMapper() {
        super(1);
    }

    /**
     * Returns the receiver unchanged, so the view model's state passes through without any
     * transformation.
     */
    public final ViewState identity(ViewState $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        return $receiver;
    }

    @Override
    public Object invoke(Object obj) {
        return identity((ViewState) obj);
    }
}
