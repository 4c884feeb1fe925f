/*
 * Builds a ViewModel key string from a class: the prefix assem_ followed by its JVM class name.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ConversationListContainerFragmentPigeonFirstViewModelKey(private val       kClass: KClass<*>) :
  Function0<String>
{
  override fun invoke(): String
  {
    // A nested class Inner in Outer, package p, gives assem_p.Outer$Inner.
    return "assem_".plus(kClass.java.name)
  }

}
