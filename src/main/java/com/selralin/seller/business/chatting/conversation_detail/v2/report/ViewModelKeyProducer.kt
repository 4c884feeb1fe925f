/*
 * Builds a store key by prefixing assem_ to the Java class name, so a.b.Foo gives assem_a.b.Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import kotlin.reflect.KClass

class ViewModelKeyProducer(private val viewModelClass: KClass<*>) : () -> String {

    override fun invoke(): String {
        return "assem_" + viewModelClass.java.name
    }
}
