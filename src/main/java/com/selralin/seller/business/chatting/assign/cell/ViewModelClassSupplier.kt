package com.selralin.seller.business.chatting.assign.cell

import com.selralin.seller.business.chatting.assign.AssignOperatorViewModel
import kotlin.reflect.KClass

/**
 * Supplies the view model class it was created with.
 */
class ViewModelClassSupplier(
    private val kClass: KClass<AssignOperatorViewModel>
) : () -> KClass<AssignOperatorViewModel> {
    /**
     * Returns the same class instance on every call, so each lookup that uses this supplier
     * resolves the same view model type.
     */
    override fun invoke() = kClass
}
