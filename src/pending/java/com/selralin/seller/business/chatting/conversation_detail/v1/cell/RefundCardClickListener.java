/*
 * Handles a tap on the refund card of a UserSendRefundMessageCell. When onDebouncedClick gets a
 * view, it logs an order_reverse_card click event with type=card and takes the seller URL from the
 * message's refund info. It then passes that URL, parsed, to TrackedUriBuilder.appendTrackParams
 * together with the cell, and opens the string form of the result.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.infra.event_sender.url.TrackedUriBuilder;
import router.RouteNavigator;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.RefundMessage;

import kotlin.jvm.internal.Intrinsics;

public final class RefundCardClickListener extends DebouncedClickListener {
    final long delayMillis;
    final UserSendRefundMessageCell cell;
    /**
     * The whole message is kept, not just the URL, so the seller URL is read when the tap happens
     * rather than when the listener is built.
     */
    final RefundMessage message;

    public RefundCardClickListener(long delayMillis, UserSendRefundMessageCell cell, RefundMessage refundMessage) {
        super(delayMillis);
        this.delayMillis = delayMillis;
        this.cell = cell;
        this.message = refundMessage;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (view != null) {
            EventSender.onButtonClickEvent(cell, "order_reverse_card", RefundCardTrackFiller.INSTANCE);
            Context context = this.cell.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // Relies on refund info being non-null: the cell attaches this listener only in the
            // branch where getRefundInfo returned a value.
            String sellerUrl = message.getRefundInfo().getSellerUrl();
            // A null seller URL becomes an empty string before it is parsed.
            if (sellerUrl == null) {
                sellerUrl = "";
            }
            Uri uri = Uri.parse(sellerUrl);
            Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
            String url = TrackedUriBuilder.appendTrackParams(uri, cell, false, null, 6, null).toString();
            Intrinsics.checkNotNullExpressionValue(url, "message.refundInfo.selle…ckParams(this).toString()");
            RouteNavigator.open(context, url);
        }
    }
}
