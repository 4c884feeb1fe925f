/*
 * Debounced click handler that clears the input state and then resets the panel of the given
 * RichAreaAssemV2, with the debounce delay also kept in delayMillis.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;

public final class ResetInputClickListener extends DebounceClickListener {

    final RichAreaAssemV2 richArea;
    final long delayMillis;

    public ResetInputClickListener(long delayMillis, RichAreaAssemV2 richArea) {
        super(delayMillis);
        this.delayMillis = delayMillis;
        this.richArea = richArea;
    }

    @Override
    public void onDebouncedClick(View view) {
        // Nothing is reset when the click arrives with a null view.
        if (view != null) {
            RichAreaAssemV2.getViewModelFrom(richArea).resetInputState();
            RichAreaAssemV2.getViewModelFrom(richArea).resetPanel();
        }
    }
}
