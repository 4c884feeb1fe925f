package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/** Builds the assem key from the view model class name. */
class AssemblerNameSupplier(private val kClass: KClass<*>) : Lambda<String>(0), () -> String {

    /**
     * Same class always gives the same key, so two view models share a key only if their classes
     * match.
     */
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
