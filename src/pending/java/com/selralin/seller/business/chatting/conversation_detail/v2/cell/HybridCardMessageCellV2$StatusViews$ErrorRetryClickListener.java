/*
 * Handles taps on the retry text of a card's error view by binding the card again for the same
 * message. The interval goes to the debounce base class, and the cell passes 300.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;
import com.selralin.seller.business.chatting.conversation_detail.model.message.system.SystemMessage;

public final class HybridCardMessageCellV2$StatusViews$ErrorRetryClickListener extends DebounceClickListener {
    final long interval;
    final HybridCardMessageCellV2 cell;
    final SystemMessage message;

    public HybridCardMessageCellV2$StatusViews$ErrorRetryClickListener(long interval, HybridCardMessageCellV2 cell, SystemMessage message) {
        super(interval);
        this.interval = interval;
        this.cell = cell;
        this.message = message;
    }

    @Override
    public void onSingleClick(View view) {
        // Rebinding goes through bindCard, which requests card data again and sets the callbacks
        // again; it is skipped while a bind is already running.
        if (view != null) {
            HybridCardMessageCellV2.access$bindCard(this.cell, this.message);
        }
    }
}
