/*
 * A debounced click listener whose handler does nothing; the interval is only passed on to the
 * superclass.
 */
package com.selralin.seller.business.account.impl.business.code;

import android.view.View;

import app.core.ui.base.view.click.listener.DebouncedClickListener;

public final class SendCodeFragment$ResendButton$NoOpClick extends DebouncedClickListener {
    @Override
    public void onDebouncedClick(View view) {
    }

    public SendCodeFragment$ResendButton$NoOpClick(long interval) {
        super(interval);
    }
}
