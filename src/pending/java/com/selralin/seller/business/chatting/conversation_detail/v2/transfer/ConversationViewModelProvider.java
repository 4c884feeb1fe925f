/*
 * A singleton supplier that creates a new ViewModelHolder typed by ConversationDetailState on each
 * invoke. The INSTANCE is shared, but no two calls receive the same holder, so any caching of the
 * holder must happen in the caller.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationViewModelProvider extends Lambda implements Function0<ViewModelHolder<ConversationDetailState>> {
    public static final ConversationViewModelProvider INSTANCE = new ConversationViewModelProvider();

    public ConversationViewModelProvider() {
        super(0);
    }

    public final ViewModelHolder<ConversationDetailState> invoke() {
        return new ViewModelHolder<>();
    }
}
