/*
 * Retry button listener that, after debouncing with the given interval, reruns the owning cell's
 * card set-up for the captured card.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.CardMessage;

public final class RetryClickListener extends DebouncedClickListener {
    final long $interval;
    final HybridCardMessageCell this$0;
    final CardMessage $card;

    public RetryClickListener(long interval, HybridCardMessageCell cell, CardMessage card) {
        super(interval);
        this.$interval = interval;
        this.this$0 = cell;
        this.$card = card;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A null view is ignored rather than triggering a reload.
        if (view != null) {
            HybridCardMessageCell.access$refreshCard(this.this$0, this.$card);
        }
    }
}
