package com.selralin.seller.business.oldlinkaccount

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs one unbind call for the creator with this id; a code of 0 is the only success, and any
 * other code or thrown exception ends in a failed load state. A cancellation is passed on.
 */
internal class UnbindShopCreatorCoroutine(
    private val model: OldLinkedAccountViewModel,
    private val id: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = model.api.value.get().unbindShopCreator(id)
            when (response.code) {
                0 -> {
                    // 解绑成功：更新状态，并把对应的 creator 从列表中移除
                    model.setState(OldLinkedAccountViewModelDClosure2x1)
                    // Applied after the success state so the list still holds the creator when the
                    // updater looks it up by id.
                    RemoveShopCreatorUpdater(id, model)(model.currentState)
                }
                else -> model.setState(UnbindFailedStateUpdater)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            model.setState(UnbindExceptionStateUpdater)
        }
    }
}
