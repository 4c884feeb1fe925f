/*
 * Wraps an already inflated view in its generated view binding, so that binding step can be passed
 * around as a plain function value.
 */
package com.selralin.seller.business.oldlinkaccount

import android.view.View
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTiktokAccountFragmentOldBinding

internal object BindingViewFactory : (View) -> LinkAccountTiktokAccountFragmentOldBinding {

    fun bindView(view: View): LinkAccountTiktokAccountFragmentOldBinding {
        // bind only looks up child views inside the given view and does not inflate anything.
        return LinkAccountTiktokAccountFragmentOldBinding.bind(view)
    }

    override fun invoke(view: View): LinkAccountTiktokAccountFragmentOldBinding = bindView(view)

}
