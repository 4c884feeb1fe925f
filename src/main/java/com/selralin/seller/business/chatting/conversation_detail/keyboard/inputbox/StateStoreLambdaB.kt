/*
 * Object-level factory that hands out a StateStore of ChatKeyboardState, aliased here as
 * ConversationKeyboardController, in the form of a ViewModelBinder.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.bindings.ViewModelBinder

import com.bytedance.assem.arch.viewModel.StateStore

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object StateStoreLambdaB : Lambda<StateStore<ConversationKeyboardController>>(0),
    Function0<StateStore<ConversationKeyboardController>> {

    override fun invoke(): StateStore<ConversationKeyboardController> {
        // Each invoke builds a fresh binder, so state is not carried between calls.
        return ViewModelBinder()
    }


}
