/*
 * Supplies a new, empty ViewModelHolder typed to ConversationDetailState each time it is invoked.
 * One stateless instance can be passed wherever a Function0 factory is wanted.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.internal.Lambda;

public final class JediPageViewModelHolderFactory extends Lambda implements Function0 {
    /**
     * Shared because the factory keeps no state; sharing it does not share holders.
     */
    public static final JediPageViewModelHolderFactory instance = new JediPageViewModelHolderFactory();

    public final ViewModelHolder<ConversationDetailState> createJediPageViewModelHolder() {
        return new ViewModelHolder<>();
    }

    public JediPageViewModelHolderFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createJediPageViewModelHolder();
    }
}
