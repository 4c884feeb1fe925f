/*
 * Wraps a fixed MessageCategoryViewModel class as a no-argument function; every call returns the
 * class passed to the constructor.
 */
package com.selralin.seller.business.message.cell

import com.selralin.seller.business.message.viewmodel.MessageCategoryViewModel
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ViewModelKClassSupplier(
    private val viewModelClass: KClass<MessageCategoryViewModel>
) : Function0<KClass<MessageCategoryViewModel>> {
    public override operator fun invoke(): KClass<MessageCategoryViewModel> {
        return viewModelClass
    }
}
