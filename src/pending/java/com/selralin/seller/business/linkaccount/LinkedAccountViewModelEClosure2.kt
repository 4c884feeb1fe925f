/*
 * Coroutine body that sends an invite for the given email and request through the state holder's
 * source. It maps the outcome to one of four reducers: response failure, missing data, success, or
 * thrown exception.
 */
package com.selralin.seller.business.linkaccount

import kotlinx.coroutines.CoroutineScope
import seller.data.CreatorInviteRequest

internal class LinkedAccountViewModelEClosure2(
    private val model: LinkedAccountViewModel,
    private val email: String,
    private val creatorInviteRequest: CreatorInviteRequest,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response =
                model.readStateHolder().getSource().inviteCreator(
                    email, creatorInviteRequest
                )
            val data = response.data
            val code = response.code
            // The code is checked before the data, so a response with code 5 and a payload still
            // becomes a failure that carries that code.
            if (code == null || code != 0) {
                model.setState(ResponseFailReducer(response))
            } else if (data == null) {
                model.setState(MissingDataFailReducer)
            } else {
                model.setState(VerifySuccessReducer(response))
            }
        } catch (e: Exception) {
            model.setState(ExceptionFailReducer)
        }
    }
}
