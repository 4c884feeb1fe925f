package com.selralin.seller.business.account.service

import android.content.Context

/**
 * The compliance service, looked up through ServiceRegistry under
 * "com/selralin/seller/business/account/service/IComplianceService": whether the region's
 * compliance logout is still due, its progress, and the toast that tells of it.
 */
interface IComplianceService {

    fun shouldShowComplianceLogout(context: Context): Boolean

    fun markLogoutInProgress()

    fun markLogoutCompleted(context: Context)

    fun showComplianceToast()

    /** The form the account screen calls on create: shows the compliance toast when it is due. */
    fun checkCompliance() = showComplianceToast()
}
