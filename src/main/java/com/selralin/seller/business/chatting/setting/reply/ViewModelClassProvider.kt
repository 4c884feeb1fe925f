/*
 * Returns the ChatSavedReplyViewModel class it was built with on every call, so that class can be
 * passed where a class supplier is expected.
 */
package com.selralin.seller.business.chatting.setting.reply

import com.selralin.seller.business.chatting.setting.model.ChatSavedReplyViewModel
import kotlin.reflect.KClass

class ViewModelClassProvider(private val viewModelClass: KClass<ChatSavedReplyViewModel>) :
    Function0<KClass<ChatSavedReplyViewModel>> {
    override fun invoke(): KClass<ChatSavedReplyViewModel> {
        return viewModelClass
    }
}
