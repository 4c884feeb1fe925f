package com.selralin.seller.business.account.impl.business.login

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

// Builds the assem key from the view model class name.
class AssemTagProvider(private val kClass: KClass<*>) : Lambda<String>(0), Function0<String> {
    /**
     * Uses the JVM class name, so a nested class gives a key like "assem_a.B$C".
     */
    override fun invoke(): String = "assem_" + kClass.java.name
}
