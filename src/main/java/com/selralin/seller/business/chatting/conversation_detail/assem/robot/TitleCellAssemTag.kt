/*
 * Builds a tag string from the resolved name of the view-model class.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class TitleCellAssemTag(
    private val viewModelClass: KClass<*>
) : Function0<String> {
    override fun invoke(): String {
        val userData = ClassNameResolver.resolveClassName(this.viewModelClass)
        // For example, a resolved name Foo gives assem_Foo.
        return "assem_${userData.name}"
    }
}
