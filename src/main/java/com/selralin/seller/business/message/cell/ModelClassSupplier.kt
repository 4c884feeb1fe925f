/*
 * Returns the MessageCategoryViewModel class handed to its constructor each time it is invoked, so
 * callers can ask for the class only when they need it.
 */
package com.selralin.seller.business.message.cell

import com.selralin.seller.business.message.viewmodel.MessageCategoryViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ModelClassSupplier(private val kClass: KClass<MessageCategoryViewModel>) :
    Lambda<KClass<MessageCategoryViewModel>>(0),
    Function0<KClass<MessageCategoryViewModel>> {
    override fun invoke(): KClass<MessageCategoryViewModel> {
        return kClass
    }
}
