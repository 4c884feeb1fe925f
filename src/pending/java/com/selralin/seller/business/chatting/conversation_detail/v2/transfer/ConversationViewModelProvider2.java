/*
 * A stateless supplier of ViewModelHolder objects for ConversationDetailState that behaves like
 * ConversationViewModelProvider. The single INSTANCE hands out a freshly constructed holder per
 * invoke and keeps no reference to the holders it returns.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConversationViewModelProvider2 extends Lambda implements Function0<ViewModelHolder<ConversationDetailState>> {
    public static final ConversationViewModelProvider2 INSTANCE = new ConversationViewModelProvider2();

    public ConversationViewModelProvider2() {
        super(0);
    }

    public final ViewModelHolder<ConversationDetailState> invoke() {
        return new ViewModelHolder<>();
    }
}
