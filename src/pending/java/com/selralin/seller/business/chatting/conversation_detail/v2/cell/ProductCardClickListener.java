/*
 * Handles a debounced tap on a product card: it logs a button click for the owning cell, with the
 * extra params written by ProductCardTrackInit, then routes to the product's detail URL using the
 * cell's view context.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.content.Context;
import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import router.RouteNavigator;

import kotlin.jvm.internal.Intrinsics;

import product.ProductInfo;

/* Reports the click on a product card and opens the product link. */
public final class ProductCardClickListener extends DebounceClickListener {
    final UserSendProductMessageCellV2 cell;
    final long interval;
    final ProductInfo productInfo;

    public ProductCardClickListener(long intervalMillis, UserSendProductMessageCellV2 userSendProductMessageCellV2, ProductInfo productInfo) {
        super(intervalMillis);
        this.interval = intervalMillis;
        this.cell = userSendProductMessageCellV2;
        this.productInfo = productInfo;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A null view ends the handler with no event and no navigation.
        if (view == null) {
            return;
        }
        EventSender.onButtonClickEvent(this.cell, "product_card", ProductCardTrackInit.INSTANCE);
        Context context = this.cell.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        String url = this.productInfo.getDetailUrl();
        // A missing detail URL is passed on as an empty string rather than null.
        if (url == null) {
            url = "";
        }
        RouteNavigator.open(context, url);
    }
}
