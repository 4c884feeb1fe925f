/*
 * Supplies a new, empty ViewModelSpec for ConversationListState on every call, the same as
 * ListViewModelProvider.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelSpec;
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListViewModelProviderAlt extends Lambda<ViewModelSpec<ConversationListState>>
        implements Function0<ViewModelSpec<ConversationListState>> {
    /**
     * The class has no fields, so this one shared instance can serve every caller.
     */
    public static final ListViewModelProviderAlt instance = new ListViewModelProviderAlt();

    public ListViewModelProviderAlt() {
        super(0);
    }

    @Override
    public final ViewModelSpec<ConversationListState> invoke() {
        return new ViewModelSpec<>();
    }
}
