package com.bytedance.i18n.magellan.mux_business.sheet

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import reflection.ClassNameResolver

/**
 * Builds the key under which the view model is kept: "assem_" followed by the class name.
 */
private class AssemTagName(
    private val viewModelClass: KClass<*>
) : Function0<String> {
    override fun invoke(): String {
        // Example: a class whose resolved name is Foo gives "assem_Foo"; equal names share one
        // key.
        return "assem_" + ClassNameResolver.resolve(viewModelClass).name
    }
}
