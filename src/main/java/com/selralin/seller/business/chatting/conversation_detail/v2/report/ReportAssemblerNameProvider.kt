/*
 * Prefixes the class's JVM name with assem_, so a nested a.b.Outer.Inner yields
 * assem_a.b.Outer$Inner.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import kotlin.reflect.KClass

class ReportAssemblerNameProvider(private val holder: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_${holder.java.name}"
    }
}
