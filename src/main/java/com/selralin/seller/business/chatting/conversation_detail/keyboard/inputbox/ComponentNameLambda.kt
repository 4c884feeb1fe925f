/*
 * Builds a component name by putting assem_ in front of the Java class name of kClass.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import reflection.ClassNameResolver

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ComponentNameLambda(
    private val kClass: KClass<*>,
) : Lambda<String>(0), Function0<String> {

    override fun invoke(): String {
        // For example, a class named a.b.Foo yields assem_a.b.Foo.
        return "assem_${ClassNameResolver.javaClassOf(kClass).name}"
    }


}
