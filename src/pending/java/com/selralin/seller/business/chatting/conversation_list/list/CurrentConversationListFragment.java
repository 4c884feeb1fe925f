/*
 * Conversation list page for the current tab. It reports the CURRENT scene, adds tab_name
 * "current" to its tracking parameters, and after its view is created subscribes to the operator
 * view model. The first load that ends in SUCCESS with non-null customer service info sends one
 * page event. The pageReported flag is the only state this class adds, and the handler and
 * reportPageEvent share it.
 */
package com.selralin.seller.business.chatting.conversation_list.list;

import android.os.Bundle;
import android.view.View;

import com.bytedance.assem.arch.viewModel.SubscribeExtensions;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.tiktok.proxy.ProxyReceiver;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_list.container.PageStatus;

import customer_service.CustomerServiceInfo;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CurrentConversationListFragment extends AbsConversationListFragment {
    /**
     * Starts false and is set by reportPageEvent; once it is true, later successful states send no
     * further page event for this fragment instance.
     */
    private boolean pageReported;

    // Reports the page event once the customer service info has loaded successfully.
    public final class PageStatusHandler extends Lambda implements Function3 {
        PageStatusHandler() {
            super(3);
        }

        @Override
        public Object invoke(Object proxyReceiver, Object customerServiceInfo, Object pageStatus) {
            onStateChanged((ProxyReceiver) proxyReceiver, (CustomerServiceInfo) customerServiceInfo, (PageStatus) pageStatus);
            return Unit.INSTANCE;
        }

        public final void onStateChanged(ProxyReceiver proxyReceiver, CustomerServiceInfo customerServiceInfo, PageStatus pageStatus) {
            Intrinsics.checkNotNullParameter(proxyReceiver, "$receiver");
            Intrinsics.checkNotNullParameter(pageStatus, "pageStatus");
            // Any other status, or a null info, does nothing. For example, SUCCESS with null info
            // sends nothing and leaves pageReported false, so a later SUCCESS with info can still
            // report.
            if (pageStatus == PageStatus.SUCCESS && customerServiceInfo != null) {
                CurrentConversationListFragment.this.reportPageEvent();
            }
        }
    }

    private final void reportPageEvent() {
        // The flag is checked before sending and set afterwards, so repeated calls send at most
        // one event, on the first call.
        if (!this.pageReported) {
            EventSender.sendEvent(this, "page");
        }
        this.pageReported = true;
    }

    @Override
    public ConversationListType getPageScene() {
        return ConversationListType.CURRENT;
    }

    @Override
    public void appendTrackParams(TrackParams trackParams) {
        Intrinsics.checkNotNullParameter(trackParams, "params");
        // The parent's parameters are added first, and tab_name is put after them.
        super.appendTrackParams(trackParams);
        trackParams.put("tab_name", "current");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The subscription is set up after super.onViewCreated, so the view already exists; the
        // handler created here receives the receiver, the selected info and the page status.
        SubscribeExtensions.Companion.selectSubscribe(this, getOperatorViewModel(), ConversationListConfig.INSTANCE, ConversationListDefaults.INSTANCE, null, null, new PageStatusHandler(), 12, null);
    }
}
