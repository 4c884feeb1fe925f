/*
 * Wraps a KClass of MuxSingleSelectViewModel so it can be passed where a no-argument function is
 * expected; invoke returns it as is.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

private class ViewModelClassRef(
    private val viewModelClass: KClass<MuxSingleSelectViewModel>
) : Function0<KClass<MuxSingleSelectViewModel>> {
    override fun invoke(): KClass<MuxSingleSelectViewModel> {
        return viewModelClass
    }
}
