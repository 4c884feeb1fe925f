/*
 * A shared, stateless supplier that builds a new ViewModelHolder for TransferViewState on each
 * invoke, matching ConversationViewModelProvider3. Callers that need a single holder must keep the
 * first result.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OperatorViewModelProvider extends Lambda implements Function0<ViewModelHolder<TransferViewState>> {
    public static final OperatorViewModelProvider INSTANCE = new OperatorViewModelProvider();

    public OperatorViewModelProvider() {
        super(0);
    }

    public final ViewModelHolder<TransferViewState> invoke() {
        return new ViewModelHolder<>();
    }
}
