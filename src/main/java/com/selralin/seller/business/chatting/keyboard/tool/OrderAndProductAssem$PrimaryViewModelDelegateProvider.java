/*
 * A singleton no-argument function that builds a new, empty ViewModelHolder typed for
 * ConversationDetailState on every invoke. INSTANCE carries no state, so one object serves all
 * callers while each call still gets its own holder. OrderAndProductAssem passes it in its
 * assem-scope branch.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$PrimaryViewModelDelegateProvider extends Lambda implements Function0 {
    public static final OrderAndProductAssem$PrimaryViewModelDelegateProvider INSTANCE = new OrderAndProductAssem$PrimaryViewModelDelegateProvider();

    public final ViewModelHolder<ConversationDetailState> createViewModelDelegate() {
        return new ViewModelHolder<>();
    }

    public OrderAndProductAssem$PrimaryViewModelDelegateProvider() {
        super(0);
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return createViewModelDelegate();
    }
}
