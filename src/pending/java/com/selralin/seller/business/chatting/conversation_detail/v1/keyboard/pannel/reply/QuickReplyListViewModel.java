/*
 * Keeps the quick reply panel's load state as a ReplyItem that starts at INIT with no data. When
 * quick reply data arrives, setState gets a reducer that moves the state to SUCCESS with that
 * data.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.ViewState;
import app.loadstate.LoadState;
import com.selralin.seller.business.pigeon.service.QuickReplyData;
import kotlin.jvm.functions.Function1;

public final class QuickReplyListViewModel extends AssemViewModel {
    @Override // com.bytedance.assem.arch.viewModel.AssemViewModel
    public ViewState state() {
        return (ViewState) initialState();
    }

    protected ReplyItem initialState() {
        return new ReplyItem(LoadState.INIT, null);
    }

    /**
     * The data is captured now and applied later, when setState runs the reducer on the current
     * state.
     */
    public final void onQuickReplyLoaded(QuickReplyData quickReplyData) {
        setState((Function1) new SetSuccessState(quickReplyData));
    }
}
