/*
 * Builds a logger name by prefixing the Java class name of the given KClass with "assem_".
 */
package com.selralin.seller.business.setting.notification.assem

import classutil.javaClassOf
import kotlin.reflect.KClass

class AssemLoggerName(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String = "assem_" + javaClassOf(kClass).name
}
