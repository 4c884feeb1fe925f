package com.bytedance.i18n.android.magellan.mux.refresh;

import android.view.View;

/** Decides whether a pull may start a refresh and runs the refresh for a MuxPtrFrameLayout. */
public interface PtrHandler {
    boolean checkCanDoRefresh(MuxPtrFrameLayout frame, View content, View header);

    void onRefreshBegin(MuxPtrFrameLayout frame);
}
