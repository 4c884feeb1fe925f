/*
 * Returns "assem_" followed by the given class's fully qualified JVM name on each call.
 */
package com.selralin.seller.business.sellerinfo.address.management

import kotlin.reflect.KClass

class AssemTagSupplier(private val kClass: KClass<*>): () -> String {
    override fun invoke(): String {
        return "assem_" + kClass.java.name
    }
}
