package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/** Builds the assem key from the view model class name. */
class AssemblerTagProvider(private val kClass: KClass<*>) : Lambda<String>(0), () -> String {

    /**
     * The key depends only on the class name, so every call with the same class yields the same
     * key, e.g. "assem_" followed by the full class name.
     */
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
