package com.selralin.seller.business.account.impl.business.login

import kotlinx.coroutines.CoroutineScope

/**
 * Waits until the binding screen posts how it ended. As in [HandleGoogleRegisterError], a result
 * that is not confirmed is the binding going through; a confirmed one (the user chose to go back
 * to the login form) is not.
 */
internal class QueryBindStatus : suspend (CoroutineScope) -> QueryBindStatus.BindStatus {

    class BindStatus(val success: Boolean)

    override suspend fun invoke(scope: CoroutineScope): BindStatus = BindStatus(!awaitLoginEvent().isConfirmed)
}
