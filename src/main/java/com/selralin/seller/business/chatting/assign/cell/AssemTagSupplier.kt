package com.selralin.seller.business.chatting.assign.cell

import com.selralin.seller.business.chatting.assign.AssignOperatorViewModel
import kotlin.reflect.KClass
import reflection.ClassNameResolver

/**
 * Builds the key "assem_" followed by the view model's class name.
 */
class AssemTagSupplier(
    private val kClass: KClass<AssignOperatorViewModel>
) : () -> String {
    override fun invoke(): String {
        // The key depends only on the Java class name, so two suppliers built with the same class
        // produce the same tag.
        return "assem_" + ClassNameResolver.javaClassOf(kClass).name
    }
}
