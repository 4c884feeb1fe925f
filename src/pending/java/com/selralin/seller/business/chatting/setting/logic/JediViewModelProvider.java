package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelHolder;
import com.selralin.seller.business.chatting.setting.model.ChatSettingState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new, empty JediViewModelHolder for ChatSettingState on each call. It is used by the
 * assem-scope branch.
 */
public final class JediViewModelProvider extends Lambda implements Function0 {
    public static final JediViewModelProvider INSTANCE = new JediViewModelProvider();

    public final JediViewModelHolder<ChatSettingState> createJediViewModel() {
        return new JediViewModelHolder<>();
    }

    public JediViewModelProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createJediViewModel();
    }
}
