package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.internal.Lambda;

/**
 * Each invoke returns a new, empty holder typed to ZenriTo; nothing is shared between calls.
 */
public final class JediViewModelHolderFactory extends Lambda implements Function0 {
    public static final JediViewModelHolderFactory instance = new JediViewModelHolderFactory();

    public final ViewModelHolder<ZenriTo> createJediViewModelHolder() {
        return new ViewModelHolder<>();
    }

    public JediViewModelHolderFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createJediViewModelHolder();
    }
}
