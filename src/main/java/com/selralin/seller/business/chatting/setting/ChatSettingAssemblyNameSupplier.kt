/*
 * Builds a name string by putting "assem_" before the fully qualified JVM name of the wrapped
 * class.
 */
package com.selralin.seller.business.chatting.setting

import kotlin.reflect.KClass

class ChatSettingAssemblyNameSupplier(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_${kClass.java.name}"
    }
}
