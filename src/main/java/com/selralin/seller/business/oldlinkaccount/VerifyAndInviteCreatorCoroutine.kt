/*
 * Calls verifyAndInviteCreator for this id and role, then sets the view model's state through one
 * updater chosen by the response, or through the exception updater if anything throws.
 */
package com.selralin.seller.business.oldlinkaccount

import kotlinx.coroutines.CoroutineScope
import orbu.state.CreatorRole

internal class VerifyAndInviteCreatorCoroutine(
    private val model: OldLinkedAccountViewModel,
    private val id: String,
    private val request: CreatorRole,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = model.api.value.get().verifyAndInviteCreator(id, request)
            val data = response.data
            // The code check comes first, so a response with a nonzero code counts as an error
            // even when it carries data.
            when {
                (response.code != 0) -> {
                    model.setState(VerifyErrorStateUpdater(response))
                }
                (data == null) -> {
                    model.setState(VerifyNoDataStateUpdater)
                }
                else -> {
                    model.setState(VerifySuccessStateUpdater(response))
                }
            }
        } catch (e: Exception) {
            model.setState(VerifyExceptionStateUpdater)
        }


    }
}
