/*
 * One-argument function object that turns a root View into the link-account fragment's generated
 * view binding, usable wherever a View-to-binding function is expected.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTiktokAccountFragmentBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor describes it as a reference to the binding class's bind(View) method, while
 * invoke delegates to that class's static a with the same view.
 */
internal class BindingFunction : FunctionReferenceImpl(1,
        LinkAccountTiktokAccountFragmentBinding::class.java,
        "bind",
        "bind(Landroid/view/View;)Lcom/bytedance/i18n/magellan/business/link_account/impl/databinding/LinkAccountTiktokAccountFragmentBinding;",
        0), Function1<View, LinkAccountTiktokAccountFragmentBinding> {
    override fun invoke(p1: View): LinkAccountTiktokAccountFragmentBinding {
        return LinkAccountTiktokAccountFragmentBinding.a(p1)
    }

    companion object {
        val INSTANCE = BindingFunction()
    }
}
