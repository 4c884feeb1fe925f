package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import navstate.NavBarState

/**
 * 简单工厂模式的工厂方法
 */
object AssemViewModelFactory : () -> StateStore<NavBarState> {

    /**
     * Each call constructs a fresh ViewModelBinder, so no two callers share one NavBarState store.
     */
    override fun invoke(): StateStore<NavBarState> {
        return ViewModelBinder()
    }
}
