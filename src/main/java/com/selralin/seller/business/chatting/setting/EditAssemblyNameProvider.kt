/*
 * Builds a name by prefixing "assem_" to the Java class name resolved from the given Kotlin class.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class EditAssemblyNameProvider(private val viewModelClass: KClass<*>) : () -> String {

    override fun invoke(): String {
        return "assem_" + ClassNameResolver.toJavaClass(viewModelClass).name
    }
}
