package com.bytedance.i18n.android.magellan.mux.refresh;

import android.view.View;

/** Allows a refresh whenever the content is scrolled to its top. */
public abstract class PtrDefaultHandler implements PtrHandler {
    @Override
    public boolean checkCanDoRefresh(MuxPtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
