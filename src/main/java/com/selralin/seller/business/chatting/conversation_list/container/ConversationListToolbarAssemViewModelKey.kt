/*
 * Keys a ViewModel by class: returns assem_ followed by the class's JVM name.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ConversationListToolbarAssemViewModelKey(private val       kClass: KClass<*>) :
  Function0<String>
{
  override fun invoke(): String
  {
    return "assem_".plus(kClass.java.name)
  }

}
