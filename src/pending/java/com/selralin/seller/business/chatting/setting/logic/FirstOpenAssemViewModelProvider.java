package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.jedi_vm.viewModel.b_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory that hands out a fresh b_2 view model each time it is invoked; one shared
 * instance serves every caller.
 */
public final class FirstOpenAssemViewModelProvider extends Lambda implements Function0 {
    public static final FirstOpenAssemViewModelProvider INSTANCE = new FirstOpenAssemViewModelProvider();

    public FirstOpenAssemViewModelProvider() {
        super(0);
    }

    public final b_2<com.selralin.seller.business.chatting.setting.model.ChatSettingModel> createViewModel() {
        return new b_2<>();
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
