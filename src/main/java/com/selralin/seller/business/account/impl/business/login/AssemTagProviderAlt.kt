package com.selralin.seller.business.account.impl.business.login

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

// Builds the assem key from the view model class name.
class AssemTagProviderAlt(private val kClass: KClass<*>) : Lambda<String>(0), Function0<String> {
    /**
     * Same key format as AssemTagProvider, so both resolve the same stored instance for a class.
     */
    override fun invoke(): String = "assem_" + kClass.java.name
}
