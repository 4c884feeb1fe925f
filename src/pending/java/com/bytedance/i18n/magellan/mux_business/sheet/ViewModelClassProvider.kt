/*
 * Supplier that hands back the MuxSingleSelectViewModel class it was given at construction,
 * unchanged, every time it is invoked.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

private class ViewModelClassProvider(
    private val viewModelClass: KClass<MuxSingleSelectViewModel>
) : Function0<KClass<MuxSingleSelectViewModel>> {
    override fun invoke(): KClass<MuxSingleSelectViewModel> {
        return viewModelClass
    }
}
