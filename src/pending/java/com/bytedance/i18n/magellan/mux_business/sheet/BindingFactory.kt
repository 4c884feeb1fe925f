/*
 * Provides a shared function object that binds an already inflated View to
 * MuxSingleSelectFragmentLayoutBinding, while also describing itself as a reference to that
 * class's bind method.
 */
package com.bytedance.i18n.magellan.mux_business.sheet

import android.view.View
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxSingleSelectFragmentLayoutBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BindingFactory : FunctionReferenceImpl(
    1,
    MuxSingleSelectFragmentLayoutBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/bytedance/i18n/magellan/infra/mux_business/databinding/MuxSingleSelectFragmentLayoutBinding;",
    0
), (View) -> MuxSingleSelectFragmentLayoutBinding {
    override fun invoke(p0: View): MuxSingleSelectFragmentLayoutBinding {
        return MuxSingleSelectFragmentLayoutBinding.bind(p0)
    }

    companion object {
        /**
         * There is a single shared instance, and it can be reused because the object holds no
         * state of its own.
         */
        val instance = BindingFactory()
    }
}
