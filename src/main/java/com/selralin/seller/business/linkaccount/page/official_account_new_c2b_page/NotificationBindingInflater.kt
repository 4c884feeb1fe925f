/*
 * Wraps the generated view-binding inflate call as a function, so it can be passed wherever a
 * function from inflater to binding is needed.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.LayoutInflater
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountC2bBindingNotificationLayoutBinding

internal object NotificationBindingInflater : Function1<LayoutInflater, LinkAccountC2bBindingNotificationLayoutBinding> {
    override fun invoke(inflater: LayoutInflater): LinkAccountC2bBindingNotificationLayoutBinding {
        // The one-argument inflate form builds the layout with no parent view.
        return LinkAccountC2bBindingNotificationLayoutBinding.inflate(inflater)
    }
}
