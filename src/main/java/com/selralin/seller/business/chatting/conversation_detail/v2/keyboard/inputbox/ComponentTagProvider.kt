/*
 * Returns assem_ followed by the class's JVM binary name; nested classes keep their $ separator.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import kotlin.reflect.KClass

internal class ComponentTagProvider(private val kClass: KClass<*>) : Function0<String> {
  override fun invoke(): String {
    return "assem_" + kClass.java.name
  }
}
