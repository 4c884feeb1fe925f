/*
 * Produces a key for a ViewModel class, formed as assem_ plus the class's java.name.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ConversationListContainerFragmentPigeonSecondViewModelKey(private val       kClass: KClass<*>) :
  Function0<String>
{
  override fun invoke(): String
  {
    // Equal classes always give equal keys, because the key depends only on the class.
    return "assem_".plus(kClass.java.name)
  }

}
