package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.setting.model.ChatSettingState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new, empty ViewModelHolder for ChatSettingState on each call. It is used by the
 * assem-scope branch.
 */
public final class JediViewModelProvider extends Lambda implements Function0 {
    public static final JediViewModelProvider INSTANCE = new JediViewModelProvider();

    public final ViewModelHolder<ChatSettingState> createJediViewModel() {
        return new ViewModelHolder<>();
    }

    public JediViewModelProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createJediViewModel();
    }
}
