/*
 * Produces a tag on each call: "assem_" followed by the name ClassNameResolver resolves for the
 * wrapped class.
 */
package com.selralin.seller.business.auto_generate.view.activities

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemTagProvider(private val kClass: KClass<*>) : Function0<String> {
    override fun invoke(): String = "assem_" + ClassNameResolver.resolve(kClass).name
}
