/*
 * Builds a string key by putting "assem_" before the JVM name of the given class, each time it is
 * invoked.
 */
package com.selralin.seller.business.account.impl.business.code

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class AssemblyNameLookup(val kClass: KClass<*>): Lambda<String>(0), ()->String{
    override fun invoke(): String {
        return "assem_"+kClass.java.name
    }
}
