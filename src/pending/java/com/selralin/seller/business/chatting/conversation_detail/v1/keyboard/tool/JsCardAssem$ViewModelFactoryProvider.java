package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.a.Function0;
import q.g.b.Lambda;

public final class JsCardAssem$ViewModelFactoryProvider extends Lambda implements Function0 {
    public static final JsCardAssem$ViewModelFactoryProvider INSTANCE;

    static {
        INSTANCE = new JsCardAssem$ViewModelFactoryProvider();
    }

    /**
     * Every call creates a new AssemViewModelFactory; this is used only for the Fragment scope.
     */
    public final AssemViewModelFactory getViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public JsCardAssem$ViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.getViewModelFactory();
    }
}
