/*
 * Builds a tag string by prefixing "assem_" to the Java class name of the wrapped KClass.
 */
package com.selralin.seller.business.setting.setting

import kotlin.reflect.KClass

class AssemTagProvider(private final val kClass: KClass<*>) : Function0<String> {
    public override fun invoke(): String {
        val javaClass: Class<out Any> = this.kClass.java
        return "assem_" + javaClass.getName()
    }
}
