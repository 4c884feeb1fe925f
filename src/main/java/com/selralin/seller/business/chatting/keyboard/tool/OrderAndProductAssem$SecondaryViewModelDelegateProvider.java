/*
 * Behaves like the primary provider: the shared INSTANCE creates a separate ViewModelHolder for
 * ConversationDetailState on each invoke. OrderAndProductAssem passes it in the branch for scope
 * g_2.a_2.a, which is the scope its constructor fixes.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$SecondaryViewModelDelegateProvider extends Lambda implements Function0 {
    public static final OrderAndProductAssem$SecondaryViewModelDelegateProvider INSTANCE = new OrderAndProductAssem$SecondaryViewModelDelegateProvider();

    public final ViewModelHolder<ConversationDetailState> createSecondaryViewModelDelegate() {
        return new ViewModelHolder<>();
    }

    public OrderAndProductAssem$SecondaryViewModelDelegateProvider() {
        super(0);
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return createSecondaryViewModelDelegate();
    }
}
