/*
 * A singleton supplier that returns a new ViewModelHolder typed to TransferViewState each time
 * invoke runs. Its state type differs from that of the two ConversationDetailState holder
 * suppliers.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationViewModelProvider3 extends Lambda implements Function0<ViewModelHolder<TransferViewState>> {
    public static final ConversationViewModelProvider3 INSTANCE = new ConversationViewModelProvider3();

    public ConversationViewModelProvider3() {
        super(0);
    }

    public final ViewModelHolder<TransferViewState> invoke() {
        return new ViewModelHolder<>();
    }
}
