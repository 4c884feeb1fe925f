/*
 * A zero-argument factory that returns a new, empty ViewModelHolder typed to KeyboardState each
 * time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelLambda extends Lambda implements Function0<ViewModelHolder<KeyboardState>> {
    /**
     * A shared instance; the class holds no state, so one object serves every caller.
     */
    public static final ViewModelLambda INSTANCE = new ViewModelLambda();

    public ViewModelLambda() {
        super(0);
    }

    @Override
    public final ViewModelHolder<KeyboardState> invoke() {
        return new ViewModelHolder<>();
    }
}
