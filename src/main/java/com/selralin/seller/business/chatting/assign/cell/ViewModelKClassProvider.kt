package com.selralin.seller.business.chatting.assign.cell

import com.selralin.seller.business.chatting.assign.AssignOperatorViewModel
import kotlin.reflect.KClass

/**
 * Supplies the view model class it was created with.
 */
class ViewModelKClassProvider(private val kClass: KClass<AssignOperatorViewModel>) :
    () -> KClass<AssignOperatorViewModel> {
    /**
     * Same behaviour as ViewModelClassSupplier: the given class is returned unchanged on every
     * call.
     */
    override fun invoke() = kClass
}
