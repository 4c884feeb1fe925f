/*
 * Maps a ViewState to itself, so a selector built from it yields the whole state unchanged;
 * INSTANCE lets every caller reuse one stateless object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelIdentityMapper extends Lambda implements Function1 {
    public static final ViewModelIdentityMapper INSTANCE = new ViewModelIdentityMapper();

    public ViewModelIdentityMapper() {
        super(1);
    }

    public final ViewState identity(ViewState receiver$0) {
        // A null argument makes the Kotlin parameter check throw rather than return null.
        Intrinsics.checkNotNullParameter(receiver$0, "$receiver");
        return receiver$0;
    }

    @Override
    public Object invoke(Object obj) {
        return identity((ViewState) obj);
    }
}
