/*
 * Returns "assem_" followed by the name of the Java class that ClassNameResolver gives for the
 * held KClass.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import kotlin.reflect.KClass

import reflection.ClassNameResolver

class AssemNameKeyProvider(private val kClass: KClass<*>) : Function0<String> {
  public override fun invoke(): String = "assem_" + ClassNameResolver.getJavaClass(kClass).name

}
