/*
 * Builds a tag by putting assem_ in front of a class's JVM name, so class a.b.C gives assem_a.b.C.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import kotlin.reflect.KClass

/**
 * Provide Assem Tag.
 */
internal class AssemTagProvider(
    private val cell: KClass<*>
) : () -> String {

    override fun invoke(): String {
        return "assem_${cell.java.name}"
    }
}
