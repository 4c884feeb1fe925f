/*
 * Handles a debounced tap on a refund card: it logs a button click for the owning cell, with the
 * extra params written by RefundCardTrackInit, then opens the refund's seller URL after appending
 * the cell's track params to it. The URL comes from the message held since construction, so a tap
 * acts on the message that was bound when this listener was created.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.infra.event_sender.uri.TrackedUriBuilder;
import router.RouteNavigator;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.RefundMessage;

import kotlin.jvm.internal.Intrinsics;

/* Reports the click on a refund card and opens its link with the track params appended. */
public final class RefundCardClickListener extends DebounceClickListener {
    final UserSendRefundMessageCellV2 cell;
    final long interval;
    final RefundMessage refundMessage;

    public RefundCardClickListener(long intervalMillis, UserSendRefundMessageCellV2 userSendRefundMessageCellV2, RefundMessage refundMessage) {
        super(intervalMillis);
        this.interval = intervalMillis;
        this.cell = userSendRefundMessageCellV2;
        this.refundMessage = refundMessage;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A null view ends the handler before any event or navigation.
        if (view == null) {
            return;
        }
        EventSender.onButtonClickEvent(this.cell, "order_reverse_card", RefundCardTrackInit.INSTANCE);
        Context context = this.cell.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        String sellerUrl = this.refundMessage.getRefundInfo().getSellerUrl();
        // A null seller URL becomes an empty string so Uri.parse still gets a value.
        if (sellerUrl == null) {
            sellerUrl = "";
        }
        Uri parse = Uri.parse(sellerUrl);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(this)");
        // The params are appended to the parsed Uri, and toString turns the result back into the
        // string form that RouteNavigator.open takes.
        String uri = TrackedUriBuilder.appendTrackParams(parse, this.cell, false, null, 6, null).toString();
        Intrinsics.checkNotNullExpressionValue(uri, "message.refundInfo.selle…ckParams(this).toString()");
        RouteNavigator.open(context, uri);
    }
}
