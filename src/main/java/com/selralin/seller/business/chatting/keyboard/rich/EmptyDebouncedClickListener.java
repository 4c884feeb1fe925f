/*
 * Click listener whose debounced handler has an empty body, so clicks routed to it do nothing; the
 * interval is passed to DebouncedClickListener and also kept in a field.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener;

public final class EmptyDebouncedClickListener extends DebouncedClickListener {
    final long $interval;

    public EmptyDebouncedClickListener(long interval) {
        super(interval);
        this.$interval = interval;
    }

    @Override
    public void onDebouncedClick(View v) {
    }
}
