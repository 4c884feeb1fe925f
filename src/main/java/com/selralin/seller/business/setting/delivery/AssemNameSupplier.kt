/*
 * Supplies a view-model key: "assem_" followed by the resolved class name, for example "assem_X".
 */
package com.selralin.seller.business.setting.delivery

import kotlin.reflect.KClass
import reflection.ClassNameResolver

class AssemNameSupplier(
    private val viewModelClass: KClass<*>
) : () -> String {
    override fun invoke(): String {
        return "assem_${ClassNameResolver.resolve(viewModelClass).name}"
    }
}
