/*
 * Builds a name from the class it is given; for a class a.b.Foo the result is assem_a.b.Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import kotlin.reflect.KClass

/**
 * AssemNameProvider - 提供Assem名称
 * 
 * 名称为 "assem_" 加上给定类的完整类名
 */
class AssemNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return provideAssemName()
    }
    
    private fun provideAssemName(): String {
        // kClass.java.name is the JVM binary name, so a class Inner nested in Outer yields
        // assem_a.b.Outer$Inner.
        return "assem_" + kClass.java.name
    }
}
