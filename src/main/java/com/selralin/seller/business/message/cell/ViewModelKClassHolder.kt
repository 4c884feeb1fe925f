/*
 * Returns the MessageCategoryViewModel class given at construction, wrapped as a Function0 for
 * callers that take a class supplier rather than a class.
 */
package com.selralin.seller.business.message.cell

import com.selralin.seller.business.message.viewmodel.MessageCategoryViewModel
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ViewModelKClassHolder(
    private val viewModelClass: KClass<MessageCategoryViewModel>
) : Function0<KClass<MessageCategoryViewModel>> {
    public override operator fun invoke(): KClass<MessageCategoryViewModel> {
        return viewModelClass
    }
}
