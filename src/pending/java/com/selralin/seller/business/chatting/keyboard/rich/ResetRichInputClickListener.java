/*
 * Debounced click listener that, for a non-null clicked view, calls resetRichInput followed by
 * resetRichArea on the view model of the captured RichAreaAssem.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener;

public final class ResetRichInputClickListener extends DebouncedClickListener {
    final long $interval;
    final RichAreaAssem $this_with;

    @Override
    public void onDebouncedClick(View view) {
        if (view != null) {
            RichAreaAssem.viewModelOf($this_with).resetRichInput();
            RichAreaAssem.viewModelOf($this_with).resetRichArea();
        }
    }

    /**
     * The interval goes to the DebouncedClickListener constructor, and the assem is stored for
     * later view model lookups.
     */
    public ResetRichInputClickListener(long interval, RichAreaAssem assem) {
        super(interval);
        this.$interval = interval;
        this.$this_with = assem;
    }
}
