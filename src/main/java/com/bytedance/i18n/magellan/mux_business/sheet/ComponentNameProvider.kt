/*
 * Supplies a name made of assem_ followed by the class's JVM name.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import kotlin.reflect.KClass

class ComponentNameProvider(private val kClass: KClass<*>) : () -> String {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
