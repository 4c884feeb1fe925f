package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.jedi_vm.viewModel.JediViewModelHolder;
import com.selralin.seller.business.chatting.setting.model.ChatSettingState;

import p.g.a.a_2;
import p.g.b.p_2;

/**
 * Creates a new, empty JediViewModelHolder for ChatSettingState on each call. It is used by the
 * activity-scope branch.
 */
public final class StandaloneJediViewModelProvider extends p_2 implements a_2 {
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
