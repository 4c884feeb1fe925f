/*
 * Builds a tag from the JVM class name; com.x.Foo gives "assem_com.x.Foo".
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import kotlin.reflect.KClass

class ModuleTagProvider(
    private val kClass: KClass<*>
) : () -> String {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
