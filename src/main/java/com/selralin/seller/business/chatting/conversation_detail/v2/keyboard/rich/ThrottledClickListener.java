/*
 * Click listener built on DebounceClickListener with a caller-chosen delay, which is handed to the
 * superclass and also kept in delayMillis.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;

public final class ThrottledClickListener extends DebounceClickListener {

    final long delayMillis;

    public ThrottledClickListener(long delayMillis) {
        super(delayMillis);
        this.delayMillis = delayMillis;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Clicks are consumed without any action.
    }
}
