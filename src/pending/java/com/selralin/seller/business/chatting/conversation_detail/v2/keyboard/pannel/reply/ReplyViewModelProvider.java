/*
 * Stateless supplier that creates a new, empty ViewModelHolder for QuickReplyGroupState each time
 * it is invoked, reached through the shared INSTANCE.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReplyViewModelProvider extends Lambda implements Function0 {
    public static final ReplyViewModelProvider INSTANCE = new ReplyViewModelProvider();

    public final ViewModelHolder<QuickReplyGroupState> createViewModel() {
        // Nothing is cached; repeated calls return distinct holders.
        return new ViewModelHolder<>();
    }

    public ReplyViewModelProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
