/*
 * A click listener whose interval-click handler is empty. The interval goes to
 * IntervalClickListener and is also kept in a field, but clicks have no effect.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.IntervalClickListener;

public final class NoOpClickListener extends IntervalClickListener {
    final long interval;
    
    public NoOpClickListener(final long interval) {
        super(interval);
        this.interval = interval;
    }
    
    @Override
    public void onIntervalClick(final View view) {
    }
}
