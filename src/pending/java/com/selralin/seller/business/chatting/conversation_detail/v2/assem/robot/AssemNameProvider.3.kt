/*
 * Prefixes assem_ to the class's JVM name, for example assem_com.example.Foo, and nested classes
 * keep their dollar sign.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import kotlin.reflect.KClass

class AssemNameProvider(private val kClass: KClass<*>): () -> String {
    override operator fun invoke() = "assem_${kClass.java.name}"
}
