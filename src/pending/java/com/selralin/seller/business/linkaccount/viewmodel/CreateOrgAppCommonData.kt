/*
 * Replaces the state's app common data with the given server payload and leaves every other field
 * unchanged.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import seller.AppCommonData

internal class CreateOrgAppCommonData(
    private val data: AppCommonData,
) : (NewOfficialAccountState) -> NewOfficialAccountState {

    override fun invoke(arg1: NewOfficialAccountState): NewOfficialAccountState {
        return arg1.copy(appCommonData = data)
    }
}
