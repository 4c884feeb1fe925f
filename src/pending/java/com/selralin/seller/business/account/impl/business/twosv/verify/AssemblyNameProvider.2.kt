/*
 * Builds a name on each call by prefixing the given class's JVM name with "assem_".
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import kotlin.reflect.KClass

class AssemblyNameProvider(private val clazz: KClass<*>) : Function0<String> {
	override fun invoke(): String {
		return "assem_" + this.clazz.java.name
	}
}
