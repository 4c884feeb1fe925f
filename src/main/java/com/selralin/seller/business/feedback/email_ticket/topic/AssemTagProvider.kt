/*
 * Builds a tag string by putting "assem_" in front of the given KClass's fully qualified Java
 * class name.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import kotlin.reflect.KClass

internal class AssemTagProvider(private val kClass: KClass<*>)
    : () -> String {

    override fun invoke() = "assem_" + kClass.java.name
}
