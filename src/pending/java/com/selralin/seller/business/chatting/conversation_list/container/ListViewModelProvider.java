/*
 * Supplies a new, empty ViewModelSpec for ConversationListState on every call.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelSpec;
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListViewModelProvider extends Lambda<ViewModelSpec<ConversationListState>>
        implements Function0<ViewModelSpec<ConversationListState>> {
    /**
     * The class has no fields, so this one shared instance can be passed wherever the supplier is
     * needed.
     */
    public static final ListViewModelProvider instance = new ListViewModelProvider();

    public ListViewModelProvider() {
        super(0);
    }

    @Override
    public final ViewModelSpec<ConversationListState> invoke() {
        return new ViewModelSpec<>();
    }
}
