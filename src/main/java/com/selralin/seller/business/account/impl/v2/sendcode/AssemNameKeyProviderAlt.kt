/*
 * Same as AssemNameKeyProvider: yields "assem_" plus the resolved Java class name of the held
 * KClass.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import kotlin.reflect.KClass

import reflection.ClassNameResolver

class AssemNameKeyProviderAlt(private val kClass: KClass<*>) : Function0<String> {
  public override fun invoke(): String = "assem_" + ClassNameResolver.getJavaClass(kClass).name

}
