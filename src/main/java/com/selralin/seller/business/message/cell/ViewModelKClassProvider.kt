/*
 * Hands back the MessageCategoryViewModel class fixed at construction each time it is invoked,
 * with no lookup or reflection of its own.
 */
package com.selralin.seller.business.message.cell

import com.selralin.seller.business.message.viewmodel.MessageCategoryViewModel
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ViewModelKClassProvider(
    private val viewModelClass: KClass<MessageCategoryViewModel>
) : Function0<KClass<MessageCategoryViewModel>> {
    public override operator fun invoke(): KClass<MessageCategoryViewModel> {
        return viewModelClass
    }
}
