package com.selralin.seller.business.chatting.setting.assem

import kotlin.reflect.KClass

// Builds the key under which the view model of the given class is stored.
class AssemNameProvider(private val kClass: KClass<*>) : () -> String {
    /**
     * For example, a class com.a.B gives the key "assem_com.a.B".
     */
    override fun invoke(): String = "assem_" + kClass.java.name
}
