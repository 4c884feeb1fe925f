/*
 * Interval click listener that, when given a view, resets the rich area and then the text input
 * through the RichAreaAssem's view model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.IntervalClickListener;

public final class RichAreaResetClickListener extends IntervalClickListener {
    final RichAreaAssem assem;
    final long interval;
    
    public RichAreaResetClickListener(final long interval, final RichAreaAssem assem) {
        super(interval);
        this.interval = interval;
        this.assem = assem;
    }
    
    @Override
    public void onIntervalClick(final View view) {
        // A null view makes the click do nothing, and neither reset runs.
        if (view != null) {
            RichAreaAssem.viewModelOf(this.assem).resetRichArea();
            RichAreaAssem.viewModelOf(this.assem).resetInput();
        }
    }
}
