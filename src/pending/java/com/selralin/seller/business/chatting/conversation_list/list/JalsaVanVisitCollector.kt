/*
 * Treats each JalsaVanInfo emission as a trigger and never reads the emitted value. While the
 * fragment is resumed and customer service is enabled, it logs, sends the "rd_im_jalsavan"
 * analytics event, and asks the popup controller service to judge and show a popup. The popup uses
 * the page's visit key and the fragment's extra params.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import analytics.events.EventBuilder
import androidx.lifecycle.Lifecycle
import popup2.PopupController as IJalsaVanManager
import pigeon.state.JalsaVanInfo
import kotlinx.coroutines.flow.FlowCollector
import app.registry.ServiceRegistry
import logging.logPlain

class JalsaVanVisitCollector(
    private val fragment: ConversationListFragment,
) : FlowCollector<JalsaVanInfo> {

    /**
     * Emissions that arrive while the fragment is not resumed, or while the customer-service check
     * fails, are dropped rather than deferred.
     */
    override suspend fun emit(value: JalsaVanInfo) =
        if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED && fragment.isCustomerServiceEnabled()) {
            logPlain("ConversationListFragment", "judgeAndShowWhenVisit when im jalsaVan enable")
            EventBuilder("rd_im_jalsavan").emit()
            // The service is looked up on every qualifying emission. The key is the page key plus
            // "_visit", so page key "list" gives "list_visit".
            ServiceRegistry.getService(
                IJalsaVanManager::class.java,
                "com/selralin/seller/business/jalsavan/service/IJalsaVanManager"
            ).judgeAndShow(
                "${fragment.pageKey()}_visit",
                0L,
                extraParams = fragment.extraParams(),
                context = fragment
            )
            // Both branches yield Unit so that the expression body matches emit's Unit return
            // type.
            Unit
        } else {
            Unit
        }
}
