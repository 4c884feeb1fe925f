/*
 * Debounced click handler that resets the rich area's input state and then its panel, through the
 * view model of the given RichAreaAssemV2. The view model is fetched separately for each of the
 * two calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;

public final class ResetInputAltClickListener extends DebounceClickListener {

    final RichAreaAssemV2 richArea;
    final long delayMillis;

    public ResetInputAltClickListener(long delayMillis, RichAreaAssemV2 richArea) {
        super(delayMillis);
        this.delayMillis = delayMillis;
        this.richArea = richArea;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A null view skips both resets.
        if (view != null) {
            RichAreaAssemV2.getViewModelFrom(richArea).resetInputState();
            RichAreaAssemV2.getViewModelFrom(richArea).resetPanel();
        }
    }
}
