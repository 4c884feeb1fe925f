package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory that hands out a fresh ViewModelHolder view model each time it is invoked; one shared
 * instance serves every caller.
 */
public final class FirstOpenAssemViewModelProvider extends Lambda implements Function0 {
    public static final FirstOpenAssemViewModelProvider INSTANCE = new FirstOpenAssemViewModelProvider();

    public FirstOpenAssemViewModelProvider() {
        super(0);
    }

    public final ViewModelHolder<com.selralin.seller.business.chatting.setting.model.ChatSettingModel> createViewModel() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
