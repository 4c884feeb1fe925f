/*
 * Builds a tag from the class's JVM name, so a class com.a.B gives "assem_com.a.B".
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

internal class TitleCellAssemTag(private val klass: KClass<*>) : Function0<String> {
  override fun invoke(): String = "assem_" + klass.java.name
}
