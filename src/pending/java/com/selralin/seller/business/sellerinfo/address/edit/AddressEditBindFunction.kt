/*
 * Turns SellerInfoAddAddressFragmentBinding.bind into a (View) -> binding function object, so code
 * that takes such a function can bind an inflated add-address view.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import android.view.View
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddAddressFragmentBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The first argument, 1, is the arity; then come the owner class, the method name and its JVM
 * signature for reflection.
 */
internal object AddressEditBindFunction : FunctionReferenceImpl(
    1,
    SellerInfoAddAddressFragmentBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/bytedance/i18n/magellan/business/setting/impl/databinding/SellerInfoAddAddressFragmentBinding;",
    0
), (View) -> SellerInfoAddAddressFragmentBinding {

    /**
     * Per view binding, bind throws NullPointerException if p0 lacks a view with a required ID.
     */
    override fun invoke(p0: View): SellerInfoAddAddressFragmentBinding {
        return SellerInfoAddAddressFragmentBinding.bind(p0)
    }
}
