/*
 * Returns the constructor's KClass unchanged, as the same reference on every invoke, so callers
 * can pass the class wherever a function is expected.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ViewModelKClassSecond(private val kClass: KClass<MuxMultiSelectViewModel>) : Lambda<KClass<MuxMultiSelectViewModel>>(0), Function0<KClass<MuxMultiSelectViewModel>> {
    override fun invoke(): KClass<MuxMultiSelectViewModel> {
        return kClass
    }
}
