/*
 * Holds a fixed KClass of MuxSingleSelectViewModel and returns that same reference on each call,
 * with no reflection or lookup.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

private class ViewModelClassLazy(
    private val viewModelClass: KClass<MuxSingleSelectViewModel>
) : Function0<KClass<MuxSingleSelectViewModel>> {
    override fun invoke(): KClass<MuxSingleSelectViewModel> {
        return viewModelClass
    }
}
