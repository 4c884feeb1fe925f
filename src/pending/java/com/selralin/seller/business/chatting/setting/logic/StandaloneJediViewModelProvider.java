package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.setting.model.ChatSettingState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new, empty ViewModelHolder for ChatSettingState on each call. It is used by the
 * activity-scope branch.
 */
public final class StandaloneJediViewModelProvider extends Lambda implements Function0 {
    public static final StandaloneJediViewModelProvider INSTANCE = new StandaloneJediViewModelProvider();

    public final ViewModelHolder<ChatSettingState> createStandaloneJediViewModel() {
        return new ViewModelHolder<>();
    }

    public StandaloneJediViewModelProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createStandaloneJediViewModel();
    }
}
