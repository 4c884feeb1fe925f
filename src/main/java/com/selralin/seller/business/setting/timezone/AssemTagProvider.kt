/*
 * Builds a tag on each call: "assem_" followed by the name of the Java class that the resolver
 * returns for the given Kotlin class.
 */
package com.selralin.seller.business.setting.timezone

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import reflection.ClassNameResolver

internal class AssemTagProvider(private val kClass: KClass<*>) : Function0<String> {
  override fun invoke(): String {
    return "assem_${ClassNameResolver.javaClassOf(kClass).name}"
  }
}
