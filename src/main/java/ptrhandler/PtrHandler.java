package ptrhandler;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout;

/** The pull-to-refresh callbacks in the form MuxPtrDefaultHandler implements. */
public interface PtrHandler {
    boolean canRefresh(MuxPtrFrameLayout frame, View content, View header);

    void onRefreshBegin(MuxPtrFrameLayout frame);

    void onPositionChange(float value);

    void onRefreshComplete();
}
