/*
 * Supplies the given class's resolved name prefixed with assem_, resolved again on every call.
 */
package com.selralin.seller.business.chatting.setting

import reflection.ClassNameResolver
import kotlin.reflect.KClass

class ChatGreetingNameSupplier(
    private val kClass: KClass<*>,
) : () -> String {
    override fun invoke(): String {
        return "assem_${ClassNameResolver.resolve(kClass).name}"
    }
}
