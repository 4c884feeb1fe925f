/*
 * Builds a tag by prefixing assem_ to the class's JVM name, e.g. assem_com.x.Foo.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import kotlin.reflect.KClass

internal class ComponentNameTagProvider(private val kClass: KClass<*>) : Function0<String> {
  override fun invoke(): String {
    return "assem_" + kClass.java.name
  }
}
