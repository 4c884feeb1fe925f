/*
 * Inflates the unlink-success layout binding from a LayoutInflater with no parent;
 * TokoUnlinkSuccessFragment hands this object to fragmentInflateBinding to create its binding.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import android.view.LayoutInflater

import com.selralin.seller.business.account.impl.databinding.AccountTokoUnlinkSuccessBinding

internal object TokoUnlinkSuccessBindingInflater : (LayoutInflater) -> AccountTokoUnlinkSuccessBinding {
    override fun invoke(inflater: LayoutInflater): AccountTokoUnlinkSuccessBinding {
        return AccountTokoUnlinkSuccessBinding.inflate(inflater)
    }
}
