/*
 * Creates an empty ViewModelHolder typed for ConversationDetailState. Each invoke returns a new
 * holder, while the provider itself is a shared stateless INSTANCE built once in the static
 * initializer.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$VmHolderProvider extends Lambda implements Function0 {
    public static final JsCardAssem$VmHolderProvider INSTANCE;

    static {
        INSTANCE = new JsCardAssem$VmHolderProvider();
    }

    public final ViewModelHolder<ConversationDetailState> newVmHolder() {
        return new ViewModelHolder<>();
    }

    public JsCardAssem$VmHolderProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.newVmHolder();
    }
}
