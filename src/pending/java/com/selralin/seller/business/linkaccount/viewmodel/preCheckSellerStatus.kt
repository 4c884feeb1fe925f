package com.selralin.seller.business.linkaccount.viewmodel

import java.util.concurrent.atomic.AtomicReference

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider

import com.selralin.seller.business.linkaccount.event.LinkAccountTracker

import seller.data.SellerType

// Fetches the seller data, updates the view state and records whether the store setup page can be shown
internal suspend fun NewOfficialAccountViewModel.preCheckSellerStatus(canShowStoreSetupPage: AtomicReference<Boolean?>) {
    // Any throwable from the request or the tracking steps below ends in the exception state.
    try {
        val response = serviceStore.get()
            .getShopCreator(false)

        // A zero code means success; any other code is reported as a failure
        if (response.code != null && response.code == 0) {
            // The success state is applied before the page flag is set and before the tracking
            // event is posted.
            applyState(SuccessStateUpdate(response))

            // A null response data or seller yields a null seller type, which blocks the page.
            val sellerType = response.data?.seller?.sellerType
            // Only a known seller type outside the global seller states allows the page
            canShowStoreSetupPage.set(!(sellerType == SellerType.GLOBAL_SELLER_NEW_CREATE.value ||
                sellerType == SellerType.GLOBAL_SELLER_PENDING.value ||
                sellerType == SellerType.GLOBAL_SELLER_REJECTED.value ||
                sellerType == null))

            // Compares with true because the reference holds a nullable Boolean.
            LinkAccountTracker.trackLinkStatus(canShowStoreSetupPage.get() == true)
            val tracker = LinkAccountTracker
            val eventBus = ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
            val eventName = LinkAccountTracker::class.java.name
            // The tracker object is posted under its own class name with a zero delay.
            eventBus.postEvent(eventName, tracker, 0L)
        } else {
            postResultAndSetState(response.code, response.message)
        }
    } catch (e: Throwable) {
        applyState(ExceptionStateUpdate)
    }
}
