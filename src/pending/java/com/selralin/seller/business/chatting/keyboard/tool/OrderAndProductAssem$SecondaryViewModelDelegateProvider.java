package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.b_2;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$SecondaryViewModelDelegateProvider extends Lambda implements Function0 {
    public static final OrderAndProductAssem$SecondaryViewModelDelegateProvider INSTANCE = new OrderAndProductAssem$SecondaryViewModelDelegateProvider();

    /**
     * Gives a new, empty delegate typed to ConversationDetailState on each call. The activity
     * branch uses it. Its body is the same as the primary provider's.
     */
    public final b_2<ConversationDetailState> createSecondaryViewModelDelegate() {
        return new b_2<>();
    }

    public OrderAndProductAssem$SecondaryViewModelDelegateProvider() {
        super(0);
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return createSecondaryViewModelDelegate();
    }
}
