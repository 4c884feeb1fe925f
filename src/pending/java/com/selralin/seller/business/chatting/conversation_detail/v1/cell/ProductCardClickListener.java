/*
 * Handles a tap on the product card of a UserSendProductMessageCell. When onDebouncedClick gets a
 * view, it logs a product_card click event for the cell, with ProductCardTrackFiller adding
 * type=card, and then opens the product's detail URL in the context of the cell's item view.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.content.Context;
import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import router.RouteNavigator;

import product.ProductInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ProductCardClickListener extends DebouncedClickListener {
    final long delayMillis;
    final UserSendProductMessageCell cell;
    final ProductInfo info;

    public ProductCardClickListener(long delayMillis, UserSendProductMessageCell cell, ProductInfo productInfo) {
        super(delayMillis);
        this.delayMillis = delayMillis;
        this.cell = cell;
        this.info = productInfo;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (view != null) {
            EventSender.onButtonClickEvent(cell, "product_card", ProductCardTrackFiller.INSTANCE);
            Context context = cell.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            String detailUrl = info.getDetailUrl();
            // A missing detail URL is replaced by an empty string, so RouteNavigator.open is never
            // handed null.
            if (detailUrl == null) {
                detailUrl = "";
            }
            RouteNavigator.open(context, detailUrl);
        }
    }
}
