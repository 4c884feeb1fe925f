package com.selralin.seller.business.entry

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemTagName(private val kClass: KClass<HashTabViewModel>) :
    Function0<String> {
    // Tag built from the view model's class name
    override fun invoke(): String {
        // Prefixing "assem_" keeps the tag apart from keys that use the bare class name.
        return "assem_" + ClassNameResolver.resolve(kClass).name
    }
}
