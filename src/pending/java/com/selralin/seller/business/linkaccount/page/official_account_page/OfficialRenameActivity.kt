package com.selralin.seller.business.linkaccount.page.official_account_page

import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialRenameMainActivityBinding

class OfficialRenameActivity: AbsAssemActivity() {
    /**
     * Must be assigned before its first read, or lateinit access throws.
     */
    private lateinit var binding: LinkAccountOfficialRenameMainActivityBinding
}
