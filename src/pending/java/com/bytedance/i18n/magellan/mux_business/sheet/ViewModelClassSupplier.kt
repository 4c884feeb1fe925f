/*
 * Returns the stored MuxSingleSelectViewModel class reference on every call, letting callers
 * obtain the view model class through a function.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

private class ViewModelClassSupplier(
    private val viewModelClass: KClass<MuxSingleSelectViewModel>
) : Function0<KClass<MuxSingleSelectViewModel>> {
    override fun invoke(): KClass<MuxSingleSelectViewModel> {
        return viewModelClass
    }
}
