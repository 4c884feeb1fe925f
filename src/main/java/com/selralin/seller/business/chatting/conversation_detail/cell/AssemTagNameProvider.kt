/*
 * Builds a tag string for the view model class by putting "assem_" before the name the resolver
 * returns for that class.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import reflection.ClassNameResolver
import kotlin.reflect.KClass

class AssemTagNameProvider(val kClass: KClass<ConversationDetailViewModel>) : () -> String {
    override fun invoke(): String {
        return "assem_${ClassNameResolver.resolve(kClass).getName()}"
    }
}
