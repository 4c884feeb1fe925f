/*
 * Holds the quick reply list state, which starts as INIT with no data. setSuccessData moves it to
 * SUCCESS with the given data through a SuccessReducer passed to setState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.AssemViewModel;
import com.bytedance.assem.arch.viewModel.ViewState;
import app.loadstate.LoadState;
import com.selralin.seller.business.pigeon.service.QuickReplyData;

import kotlin.jvm.functions.Function1;

public final class QuickReplyListViewModelV2 extends AssemViewModel {
    @Override
    public ViewState defaultState() {
        return (ViewState) createInitialState();
    }

    protected QuickReplyListState createInitialState() {
        return new QuickReplyListState(LoadState.INIT, null);
    }

    public final void setSuccessData(QuickReplyData quickReplyData) {
        // The reducer is applied to the current state, so fields other than load state and data
        // carry over through copy.
        setState((Function1) new SuccessReducer(quickReplyData));
    }
}
