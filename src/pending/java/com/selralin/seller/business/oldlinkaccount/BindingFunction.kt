/*
 * Lets the binding's bind method be passed wherever a (View) -> binding function is expected,
 * while carrying its name and JVM signature for reflection.
 */
package com.selralin.seller.business.oldlinkaccount

import android.view.View
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountNewAccountFragmentOldBinding
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to LinkAccountNewAccountFragmentOldBinding::bind
internal object BindingFunction : FunctionReferenceImpl(
    1,
    LinkAccountNewAccountFragmentOldBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/bytedance/i18n/magellan/business/link_account/impl/databinding/LinkAccountNewAccountFragmentOldBinding;",
    0
), (View) -> LinkAccountNewAccountFragmentOldBinding {

    /**
     * Delegates to bind, which needs a view inflated from the matching layout.
     */
    override fun invoke(p0: View): LinkAccountNewAccountFragmentOldBinding {
        return LinkAccountNewAccountFragmentOldBinding.bind(p0)
    }
}
