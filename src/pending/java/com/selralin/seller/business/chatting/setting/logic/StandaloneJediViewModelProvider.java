package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelHolder;
import com.selralin.seller.business.chatting.setting.model.ChatSettingState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new, empty JediViewModelHolder for ChatSettingState on each call. It is used by the
 * activity-scope branch.
 */
public final class StandaloneJediViewModelProvider extends Lambda implements Function0 {
    public static final StandaloneJediViewModelProvider INSTANCE = new StandaloneJediViewModelProvider();

    public final JediViewModelHolder<ChatSettingState> createStandaloneJediViewModel() {
        return new JediViewModelHolder<>();
    }

    public StandaloneJediViewModelProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createStandaloneJediViewModel();
    }
}
