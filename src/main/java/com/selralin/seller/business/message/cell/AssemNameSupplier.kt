/*
 * Builds a key from the Java class name of the given KClass, so a class named a.b.Foo yields
 * "assem_a.b.Foo".
 */
package com.selralin.seller.business.message.cell

import reflection.ClassNameResolver
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class AssemNameSupplier(private val viewModelClass: KClass<*>) : Function0<String> {
    public override operator fun invoke(): String {
        return "assem_" + ClassNameResolver.javaClassOf(viewModelClass).name
    }
}
