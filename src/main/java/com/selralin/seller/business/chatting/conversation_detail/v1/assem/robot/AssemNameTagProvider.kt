/*
 * Builds "assem_" plus the class's JVM name; for example, AssemProvider2::class gives
 * "assem_com.selralin…robot.AssemProvider2".
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import kotlin.reflect.KClass

class AssemNameTagProvider(private val kClass: KClass<*>) : Function0<String> {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
