package com.selralin.seller.business.home.ui

import com.selralin.seller.business.account.service.IComplianceService as ComplianceService
import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService

/**
 * Started from onCreate: fetches the seller first, then runs the compliance check.
 */
internal suspend fun startupCoroutine() {
  // The compliance check runs only after tryFetchSeller returns; a throw here skips it.
  ServiceRegistry.first(UserService::class.java, "com/selralin/seller/business/user/service/IUserService").tryFetchSeller(true)
  ServiceRegistry.first(ComplianceService::class.java, "com/selralin/seller/business/account/service/IComplianceService").checkCompliance()
}
