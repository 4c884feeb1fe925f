/*
 * Debounced click listener that clears a RichAreaAssem's view model state by calling
 * resetRichInput and then resetRichArea.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener;

public final class ResetRichAreaClickListener extends DebouncedClickListener {
    final long $interval;
    final RichAreaAssem $this_with;

    @Override
    public void onDebouncedClick(View view) {
        // Both resets run only for a non-null view, and the view model is looked up again for each
        // call.
        if (view != null) {
            RichAreaAssem.viewModelOf($this_with).resetRichInput();
            RichAreaAssem.viewModelOf($this_with).resetRichArea();
        }
    }

    public ResetRichAreaClickListener(long interval, RichAreaAssem assem) {
        super(interval);
        this.$interval = interval;
        this.$this_with = assem;
    }
}
