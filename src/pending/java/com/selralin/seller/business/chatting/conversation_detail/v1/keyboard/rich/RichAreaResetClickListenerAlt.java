/*
 * Interval click listener with the same body as RichAreaResetClickListener. On a click with a
 * non-null view, it resets the rich area and then the input through the RichAreaAssem's view
 * model.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.IntervalClickListener;

public final class RichAreaResetClickListenerAlt extends IntervalClickListener {
    final RichAreaAssem assem;
    final long interval;
    
    public RichAreaResetClickListenerAlt(final long interval, final RichAreaAssem assem) {
        super(interval);
        this.interval = interval;
        this.assem = assem;
    }
    
    @Override
    public void onIntervalClick(final View view) {
        // Null views are ignored, so no reset happens.
        if (view != null) {
            RichAreaAssem.viewModelOf(this.assem).resetRichArea();
            RichAreaAssem.viewModelOf(this.assem).resetInput();
        }
    }
}
