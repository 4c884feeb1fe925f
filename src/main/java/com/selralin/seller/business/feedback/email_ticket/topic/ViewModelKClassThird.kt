/*
 * Gives back the KClass captured at construction, as the same reference each time, so the class
 * can be handed over as a zero-argument function.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ViewModelKClassThird(private val kClass: KClass<MuxMultiSelectViewModel>) : Lambda<KClass<MuxMultiSelectViewModel>>(0), Function0<KClass<MuxMultiSelectViewModel>> {
    override fun invoke(): KClass<MuxMultiSelectViewModel> {
        return kClass
    }
}
