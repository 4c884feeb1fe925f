package com.selralin.seller.business.feedback.email_ticket.topic

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import reflection.ClassNameResolver

/** Builds the store key from the view model's class name. */
class AssemTagName(private val kClass: KClass<*>) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        val resolveD  = ClassNameResolver.resolve(kClass)
        // For a resolved name Foo the tag is assem_Foo; the same class always gets the same key.
        val tag = "assem_" + resolveD.getName()
        return tag
    }
}
