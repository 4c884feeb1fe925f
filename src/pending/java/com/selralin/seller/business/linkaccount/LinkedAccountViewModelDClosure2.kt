/*
 * Coroutine body that unbinds a creator by email through the state holder's source. On code 0 it
 * records success and then removes that creator from the shop list; a null or nonzero code, or any
 * exception, records failure instead.
 */
package com.selralin.seller.business.linkaccount

import kotlinx.coroutines.CoroutineScope

internal class LinkedAccountViewModelDClosure2(
    private val model: LinkedAccountViewModel,
    private val email: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = model.readStateHolder().getSource().unbindCreator(
                email
            )
            val code = response.code
            // A null code counts as failure, the same as any nonzero code.
            if (code != null && code == 0) {
                model.setState(SuccessStateReducer)
                // This runs after the success state is set; the reducer only reads state and calls
                // back into the model to replace the creator list.
                model.withState(RemoveShopCreatorReducer(email, model))
            } else {
                model.setState(UnbindFailedReducer)
            }
        } catch (e: Exception) {
            model.setState(UnbindErrorReducer)
        }
    }
}
