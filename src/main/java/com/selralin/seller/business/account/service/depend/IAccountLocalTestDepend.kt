package com.selralin.seller.business.account.service.depend

/**
 * The local-test tooling's hook that the sign-in calls after each login request, with the phone or
 * email account it used.
 */
interface IAccountLocalTestDepend {
    fun saveLoginAccount(phone: String?, password: String?, email: String?, emailPassword: String?)
}
