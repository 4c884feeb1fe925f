/*
 * Suspending job that fetches app common data, stores it in the view model state and records in
 * the shared AtomicReference whether the seller counts as linked. A null or non-zero response code
 * goes to handleError and leaves the flag untouched. Any thrown error sets FAIL with code -1. On
 * success it tracks the link status and posts the tracker to the event bus.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.linkaccount.event.LinkAccountTracker
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import seller.data.SellerType

internal class StatusPreCheckJob(
    private val model: OfficialAccountViewModel,
    private val isAccountLinked: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = model.serviceProvider.a().fetchAppCommonData(false)
            // A null code is checked first, so a response with no code is treated as a failure.
            if (response.getCode() == null || response.getCode() != 0) {
                model.handleError(response.getCode(), response.getMessage())
                return
            }
            model.setState {
                copy(
                    status = LoadStatus.SUCCESS,
                    appCommonData = response.getData()
                )
            }
            val sellerType = response.getData()?.seller?.sellerType
            val sellerTypeGlobal = sellerType == SellerType.GLOBAL_SELLER_NEW_CREATE.value ||
                sellerType == SellerType.GLOBAL_SELLER_PENDING.value ||
                sellerType == SellerType.GLOBAL_SELLER_REJECTED.value
            // A global seller still in creation, pending or rejected, or one without a seller type, is not linked
            isAccountLinked.set(!(sellerTypeGlobal || sellerType == null))
            // This reads back the value set on the line above, so it is non-null here.
            LinkAccountTracker.trackStatus(isAccountLinked.get()!!)

            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(
                LinkAccountTracker::class.java.name,
                LinkAccountTracker,
                0L
            )
        } catch (e: Throwable) {
            model.setState {
                copy(
                    status = LoadStatus.FAIL,
                    error = ErrorDetail(-1, "exception error")
                )
            }
        }
    }
}
